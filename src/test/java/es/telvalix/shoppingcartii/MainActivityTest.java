/*
 * Checks that each launcher button starts its screen: the category and purchase lists directly,
 * and each of the two chooser buttons the category chooser with idP -1 and its own "Vengo" tag.
 */
package es.telvalix.shoppingcartii;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh launcher for each press, so no intent from an earlier press is returned.
     */
    private Intent pulsar(int boton) {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(boton).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void cadaBotonAbreSuPantalla() {
        assertEquals(MainCategoria.class.getName(), pulsar(R.id.categorias).getComponent().getClassName());
        assertEquals(MainCompra.class.getName(), pulsar(R.id.compras).getComponent().getClassName());
        for (int boton : new int[]{R.id.productos, R.id.carrito}) {
            Intent i = pulsar(boton);
            assertEquals(EligeCategoria.class.getName(), i.getComponent().getClassName());
            // Here idP is an int, unlike the double that the add buttons send.
            assertEquals(-1, i.getIntExtra("idP", 0));
            assertEquals(boton == R.id.productos ? "Productos" : "Carrito", i.getStringExtra("Vengo"));
            // The screen opens with these extras.
            Robolectric.buildActivity(EligeCategoria.class, i).setup();
        }
    }
}
