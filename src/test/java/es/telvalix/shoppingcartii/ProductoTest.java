/*
 * Exercises products within one category: reaching the product list through the category chooser,
 * adding through a second chooser that leads to EditProducto, renaming, deleting and refusing an
 * empty name. A product of the other category is seeded, so the list and the table show that only
 * the chosen category's rows are shown and removed.
 */
package es.telvalix.shoppingcartii;

import static es.telvalix.shoppingcartii.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ProductoTest {

    @Before
    public void categorias() {
        ejecutar("INSERT INTO Categorias VALUES (1, 'Frutas'), (2, 'Bebidas')");
    }

    /** Launcher, Productos, then the category at that row of the spinner. */
    private ActivityController<? extends Activity> productos(int fila) throws Exception {
        Activity elige = pulsar(Robolectric.setupActivity(MainActivity.class), R.id.productos).get();
        // The chooser starts nothing until a category is picked.
        assertNull(siguiente(elige));
        elegir(elige, fila);
        return abrir(siguiente(elige));
    }

    @Test
    public void anadirEditarYBorrarEnSuCategoria() throws Exception {
        ejecutar("INSERT INTO Productos VALUES (1, 'Agua', 2)");
        ActivityController<? extends Activity> c = productos(1);
        Activity main = c.get();
        // The list screen receives the chosen category as the int extra "idC".
        assertEquals(1, main.getIntent().getIntExtra("idC", 0));
        // Agua belongs to category 2, so category 1 starts with the placeholder, whose id and
        // category show as 0.
        assertEquals(Collections.singletonList("0|No hay registros|0"), filas(main, R.id.ListViewPro));
        tocarFila(main, R.id.ListViewPro, 1);
        assertNull(siguiente(main));

        Activity elige = pulsar(main, R.id.addpro).get();
        // The add button reuses the category chooser with the "InsertProducto" tag.
        assertEquals("InsertProducto", elige.getIntent().getStringExtra("Vengo"));
        elegir(elige, 1);
        Intent i = siguiente(elige);
        assertEquals(EditProducto.class.getName(), i.getComponent().getClassName());
        assertEquals(-1, i.getIntExtra("idP", 0));
        guardar(abrir(i).get(), R.id.producto, "Peras");
        // The new product gets id 2, one past Agua's 1, so ids count over the whole table, and it
        // gets category 1 from the chooser.
        assertEquals(Collections.singletonList("2|Peras|1"), filas(volver(c), R.id.ListViewPro));

        tocarFila(main, R.id.ListViewPro, 1);
        Activity edicion = abrir(siguiente(main)).get();
        assertEquals("Peras", ((EditText) edicion.findViewById(R.id.producto)).getText().toString());
        guardar(edicion, R.id.producto, "Manzanas");
        // Renaming keeps id 2 and the category.
        assertEquals(Collections.singletonList("2|Manzanas|1"), filas(volver(c), R.id.ListViewPro));

        pulsarLargo(main, R.id.ListViewPro, 1);
        confirmar();
        assertEquals(Collections.singletonList("0|No hay registros|0"), filas(main, R.id.ListViewPro));
        // Only the product of this category was deleted.
        assertEquals(Collections.singletonList("1|Agua|2"), tabla("SELECT * FROM Productos"));
    }

    @Test
    public void nombreVacioAvisaYNoGuarda() throws Exception {
        Activity main = productos(2).get();
        // This test seeds no products, so category 2 starts empty.
        assertEquals(Collections.singletonList("0|No hay registros|0"), filas(main, R.id.ListViewPro));
        Activity elige = pulsar(main, R.id.addpro).get();
        elegir(elige, 2);
        Activity edicion = abrir(siguiente(elige)).get();
        guardar(edicion, R.id.producto, "");
        assertEquals("Introduce un nombre", ShadowToast.getTextOfLatestToast());
        assertFalse(edicion.isFinishing());
        assertTrue(tabla("SELECT * FROM Productos").isEmpty());
    }
}
