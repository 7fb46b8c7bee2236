package es.telvalix.shoppingcartii;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

/** The steps a user takes through the app's screens, for the tests. */
class Pasos {

    /** Starts the screen that the intent names, as the system does. */
    static ActivityController<? extends Activity> abrir(Intent i) throws ClassNotFoundException {
        // The intent must name its component, or getComponent() gives null.
        Class<? extends Activity> pantalla = Class.forName(i.getComponent().getClassName()).asSubclass(Activity.class);
        // setup runs the create, start and resume steps.
        return Robolectric.buildActivity(pantalla, i).setup();
    }

    /** The intent that the activity started last, or null. */
    static Intent siguiente(Activity a) {
        // Each intent is returned once, so a second call gives null.
        return shadowOf(a).getNextStartedActivity();
    }

    /** Presses a button and opens the screen it starts. */
    static ActivityController<? extends Activity> pulsar(Activity a, int boton) throws ClassNotFoundException {
        a.findViewById(boton).performClick();
        return abrir(siguiente(a));
    }

    /** Returns to a screen from the one it started. */
    static Activity volver(ActivityController<? extends Activity> c) {
        // Pausing and resuming runs onResume, which reloads the list.
        return c.pause().resume().get();
    }

    /** Types the name and presses OK. */
    static void guardar(Activity edicion, int campo, String texto) {
        ((EditText) edicion.findViewById(campo)).setText(texto);
        edicion.findViewById(R.id.ok).performClick();
    }

    /** The rows under the header, each as its texts joined by '|'. */
    static List<String> filas(Activity a, int lista) {
        ListView lv = a.findViewById(lista);
        List<String> filas = new ArrayList<>();
        // Starts after the headers, and the adapter count includes them. For example, with one
        // header and two rows, p runs over 1 and 2.
        for (int p = lv.getHeaderViewsCount(); p < lv.getAdapter().getCount(); p++) {
            // A fresh row view each time; every child must be a TextView.
            ViewGroup fila = (ViewGroup) lv.getAdapter().getView(p, null, lv);
            StringBuilder sb = new StringBuilder();
            for (int t = 0; t < fila.getChildCount(); t++) {
                sb.append(t > 0 ? "|" : "").append(((TextView) fila.getChildAt(t)).getText());
            }
            filas.add(sb.toString());
        }
        return filas;
    }

    static void tocarFila(Activity a, int lista, int posicion) {
        ListView lv = a.findViewById(lista);
        // Positions count the header, so 1 is the first row.
        lv.performItemClick(null, posicion, 0);
    }

    static void pulsarLargo(Activity a, int lista, int posicion) {
        ListView lv = a.findViewById(lista);
        // Calls the listener directly, so a list without one fails here.
        lv.getOnItemLongClickListener().onItemLongClick(lv, null, posicion, 0);
    }

    /** Presses the positive button of the dialog shown last. */
    static void confirmar() {
        // Fails if no dialog was shown.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog posts its button click, so idle runs onClick before the checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Picks an item of the spinner that its screen opened. The spinner selects it as the popup
     * does, but with animate false, since Robolectric's setSelection(int) tells the listener twice.
     */
    static void elegir(Activity a, int item) {
        Spinner s = a.findViewById(R.id.spinner1);
        // The screen must already show a dialog, which this requires before picking.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        s.setSelection(item, false);
        // Runs what the selection posted, so the next intent exists before the caller looks for
        // it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows that the query finds in DBCarrito, each as its columns joined by '|'. */
    static List<String> tabla(String sql) {
        // Same name and version as the screens, so it reads their rows.
        Cursor c = new DB(RuntimeEnvironment.getApplication(), "DBCarrito", null, 1).getReadableDatabase().rawQuery(sql, null);
        List<String> filas = new ArrayList<>();
        while (c.moveToNext()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < c.getColumnCount(); i++) {
                // getString turns an INTEGER such as 2 into "2".
                sb.append(i > 0 ? "|" : "").append(c.getString(i));
            }
            filas.add(sb.toString());
        }
        c.close();
        return filas;
    }

    /** Runs a statement on DBCarrito, to set up rows that another test adds through the screens. */
    static void ejecutar(String sql, Object... valores) {
        new DB(RuntimeEnvironment.getApplication(), "DBCarrito", null, 1).getWritableDatabase().execSQL(sql, valores);
    }
}
