/*
 * Drives the cart flow through the screens on a seeded database of two categories, four products
 * and two purchases. Two tests add products through the multiple-choice spinner of the screen
 * reached by way of the category and purchase choosers. The third opens a purchase from its list,
 * removes its products one by one through EditCarrito and checks that the placeholder row ignores
 * long presses. Each test compares the rows on screen with the tables read directly.
 */
package es.telvalix.shoppingcartii;

import static es.telvalix.shoppingcartii.Pasos.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CarritoTest {

    @Before
    public void datos() {
        ejecutar("INSERT INTO Categorias VALUES (1, 'Frutas'), (2, 'Bebidas')");
        ejecutar("INSERT INTO Productos VALUES (1, 'Peras', 1), (2, 'Agua', 2), (3, 'Uvas', 1), (4, 'Kiwis', 1)");
        ejecutar("INSERT INTO Compras VALUES (1, 'Semana'), (2, 'Fiesta')");
    }

    /** Launcher, Llenar el carrito, the first category, then the second purchase. */
    private Activity carrito() throws Exception {
        // Picking item 1 of the category spinner yields idCat 1 below; the purchase chooser starts
        // nothing until an item is picked, which the assertNull checks.
        Activity elige = pulsar(Robolectric.setupActivity(MainActivity.class), R.id.carrito).get();
        elegir(elige, 1);
        Activity eligeCompra = abrir(siguiente(elige)).get();
        assertNull(siguiente(eligeCompra));
        elegir(eligeCompra, 2);
        Intent i = siguiente(eligeCompra);
        assertEquals(1, i.getIntExtra("idCat", 0));
        // The purchase id travels as a double and the category id as an int.
        assertEquals(2.0, i.getDoubleExtra("idCom", 0), 0);
        return abrir(i).get();
    }

    private static void anadir(Activity carrito) {
        ((ViewGroup) carrito.findViewById(R.id.main)).getChildAt(1).performClick();
    }

    @Test
    public void marcarDosProductosLosAnadeALaCompra() throws Exception {
        Activity carrito = carrito();
        MultiSelectionSpinner spinner = carrito.findViewById(R.id.mySpinner);
        spinner.performClick();
        AlertDialog dialogo = ShadowAlertDialog.getLatestAlertDialog();
        // Only category 1's products are offered, each as id-name; Agua, in category 2, is absent.
        assertEquals("[1-Peras, 3-Uvas, 4-Kiwis]", Arrays.toString(shadowOf(dialogo).getItems()));
        shadowOf(dialogo).clickOnItem(0);
        shadowOf(dialogo).clickOnItem(2);
        // The ticks at indexes 0 and 2 are joined into the spinner's one entry.
        assertEquals("1-Peras, 4-Kiwis", spinner.getSelectedItem());
        anadir(carrito);
        assertTrue(carrito.isFinishing());
        // The ids read back as 2, not 2.0, because the INTEGER column converts the double purchase
        // id.
        assertEquals(Arrays.asList("2|1", "2|4"), tabla("SELECT * FROM ComprasProductos"));
    }

    @Test
    public void sinMarcarNoAnadeNada() throws Exception {
        Activity carrito = carrito();
        // With nothing ticked the screen still closes and writes no rows.
        anadir(carrito);
        assertTrue(carrito.isFinishing());
        assertTrue(tabla("SELECT * FROM ComprasProductos").isEmpty());
    }

    @Test
    public void elCarritoMuestraSusProductosYQuitaUno() throws Exception {
        // Purchase 2 holds products 1 and 3; purchase 1's row must survive the deletions below.
        ejecutar("INSERT INTO ComprasProductos VALUES (1, 2), (2, 1), (2, 3)");
        ActivityController<? extends Activity> compras = pulsar(Robolectric.setupActivity(MainActivity.class), R.id.compras);
        tocarFila(compras.get(), R.id.ListView, 2);
        Activity editar = abrir(siguiente(compras.get())).get();
        // Each row shows the purchase id as a double, then the product name and the product id.
        assertEquals(Arrays.asList("2.0|Peras|1", "2.0|Uvas|3"), filas(editar, R.id.ListViewCar));

        // Position 1 is the first row under the header, Peras here.
        pulsarLargo(editar, R.id.ListViewCar, 1);
        confirmar();
        assertEquals(Collections.singletonList("2.0|Uvas|3"), filas(editar, R.id.ListViewCar));
        pulsarLargo(editar, R.id.ListViewCar, 1);
        confirmar();
        assertEquals(Collections.singletonList("2.0|No hay registros|0"), filas(editar, R.id.ListViewCar));
        // Clears earlier dialogs so the null check sees only what this long press shows.
        ShadowAlertDialog.reset();
        pulsarLargo(editar, R.id.ListViewCar, 1);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(Collections.singletonList("1|2"), tabla("SELECT * FROM ComprasProductos"));
    }
}
