/*
 * Covers the purchase list: its placeholder, adding purchases through the shared name screen,
 * opening one into EditCarrito, deleting one together with its cart rows, and refusing an empty
 * name. Purchase ids appear on screen as doubles, while the table holds integers.
 */
package es.telvalix.shoppingcartii;

import static es.telvalix.shoppingcartii.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CompraTest {

    private ActivityController<? extends Activity> compras() throws Exception {
        return pulsar(Robolectric.setupActivity(MainActivity.class), R.id.compras);
    }

    @Test
    public void anadirAbrirYBorrarConSuCarrito() throws Exception {
        ActivityController<? extends Activity> c = compras();
        Activity main = c.get();
        // Here the placeholder's id shows as 0.0, since this list shows ids as doubles.
        assertEquals(Collections.singletonList("0.0|No hay registros"), filas(main, R.id.ListView));
        tocarFila(main, R.id.ListView, 1);
        pulsarLargo(main, R.id.ListView, 1);
        assertNull(siguiente(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        Activity edicion = pulsar(main, R.id.add).get();
        assertEquals(-1, edicion.getIntent().getDoubleExtra("idP", 0), 0);
        guardar(edicion, R.id.nombre, "Semana");
        assertTrue(edicion.isFinishing());
        guardar(pulsar(main, R.id.add).get(), R.id.nombre, "Fiesta");
        // The new purchases get ids 1 and 2 from MAX+1.
        assertEquals(Arrays.asList("1.0|Semana", "2.0|Fiesta"), filas(volver(c), R.id.ListView));

        tocarFila(main, R.id.ListView, 2);
        Intent i = siguiente(main);
        assertEquals(EditCarrito.class.getName(), i.getComponent().getClassName());
        // Touching a purchase starts EditCarrito with its id in the double extra "idC".
        assertEquals(2.0, i.getDoubleExtra("idC", 0), 0);

        // Product 7 is in both purchases, so the checks below show that only purchase 2's rows are
        // removed.
        ejecutar("INSERT INTO ComprasProductos VALUES (1, 7), (2, 7), (2, 8)");
        pulsarLargo(main, R.id.ListView, 2);
        confirmar();
        assertEquals(Collections.singletonList("1.0|Semana"), filas(main, R.id.ListView));
        assertEquals(Collections.singletonList("1|Semana"), tabla("SELECT * FROM Compras"));
        // Deleting purchase 2 also removed its rows from ComprasProductos.
        assertEquals(Collections.singletonList("1|7"), tabla("SELECT * FROM ComprasProductos"));
    }

    @Test
    public void nombreVacioAvisaYNoGuarda() throws Exception {
        Activity edicion = pulsar(compras().get(), R.id.add).get();
        guardar(edicion, R.id.nombre, "");
        assertEquals("Introduce un nombre", ShadowToast.getTextOfLatestToast());
        assertFalse(edicion.isFinishing());
        assertTrue(tabla("SELECT * FROM Compras").isEmpty());
    }
}
