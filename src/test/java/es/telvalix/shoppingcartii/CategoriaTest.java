/*
 * Exercises the category screens from the launcher: the placeholder shown on an empty table,
 * adding names through EditCategoria, cancelling, renaming an existing row, deleting one after
 * confirmation and refusing an empty name. After each step the visible rows are compared with the
 * table.
 */
package es.telvalix.shoppingcartii;

import static es.telvalix.shoppingcartii.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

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
public class CategoriaTest {

    private ActivityController<? extends Activity> categorias() throws Exception {
        return pulsar(Robolectric.setupActivity(MainActivity.class), R.id.categorias);
    }

    @Test
    public void sinCategoriasMuestraNohayQueNoResponde() throws Exception {
        Activity main = categorias().get();
        // The placeholder carries id 0; touching or long-pressing it must start nothing and show
        // no dialog.
        assertEquals(Collections.singletonList("0|No hay registros"), filas(main, R.id.ListViewCat));
        tocarFila(main, R.id.ListViewCat, 1);
        pulsarLargo(main, R.id.ListViewCat, 1);
        assertNull(siguiente(main));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void anadirEditarYBorrar() throws Exception {
        ActivityController<? extends Activity> c = categorias();
        Activity main = c.get();

        Activity edicion = pulsar(main, R.id.addcat).get();
        // The add button passes -1 as a double, the value EditCategoria reads as a new row.
        assertEquals(-1, edicion.getIntent().getDoubleExtra("idP", 0), 0);
        guardar(edicion, R.id.nombre, "Frutas");
        assertTrue(edicion.isFinishing());
        guardar(pulsar(main, R.id.addcat).get(), R.id.nombre, "Bebidas");
        edicion = pulsar(main, R.id.addcat).get();
        ((EditText) edicion.findViewById(R.id.nombre)).setText("Nada");
        edicion.findViewById(R.id.cancel).performClick();
        assertTrue(edicion.isFinishing());
        // volver pauses and resumes the list so it reads the table again; ids 1 and 2 come from
        // MAX+1, and the cancelled "Nada" is absent.
        assertEquals(Arrays.asList("1|Frutas", "2|Bebidas"), filas(volver(c), R.id.ListViewCat));

        tocarFila(main, R.id.ListViewCat, 2);
        edicion = abrir(siguiente(main)).get();
        // Opening row 2 loads its stored name into the field.
        assertEquals("Bebidas", ((EditText) edicion.findViewById(R.id.nombre)).getText().toString());
        guardar(edicion, R.id.nombre, "Lácteos");
        // The rename keeps id 2.
        assertEquals(Arrays.asList("1|Frutas", "2|Lácteos"), filas(volver(c), R.id.ListViewCat));

        pulsarLargo(main, R.id.ListViewCat, 1);
        assertEquals("Borrar", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        // The list updates after the confirmation without a pause, and the table agrees.
        confirmar();
        assertEquals(Collections.singletonList("2|Lácteos"), filas(main, R.id.ListViewCat));
        assertEquals(Collections.singletonList("2|Lácteos"), tabla("SELECT idCategoria, Categoria FROM Categorias"));
    }

    @Test
    public void nombreVacioAvisaYNoGuarda() throws Exception {
        Activity edicion = pulsar(categorias().get(), R.id.addcat).get();
        // Saving an empty name must warn, keep the screen open and write nothing.
        guardar(edicion, R.id.nombre, "");
        assertEquals("Introduce un nombre", ShadowToast.getTextOfLatestToast());
        assertFalse(edicion.isFinishing());
        assertTrue(tabla("SELECT * FROM Categorias").isEmpty());
    }
}
