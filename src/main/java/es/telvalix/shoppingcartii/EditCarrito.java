/*
 * Shows the products stored for one purchase and lets the user remove them one at a time. onCreate
 * reads the purchase id from the intent, opens the database helper and fixes a header row on the
 * list. onResume then calls UpdateList, which asks ListaCosas for the rows, binds them to the list
 * and installs the long-press handler. Each confirmed removal deletes the row from
 * ComprasProductos and calls UpdateList again, so the list keeps following the table.
 */
package es.telvalix.shoppingcartii;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.ListView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Lists the products put in the purchase received in "idC", and removes one from it after a long
 * press and confirmation.
 */
public class EditCarrito extends AppCompatActivity {
    /**
     * The rows bound to the list; the long-press handler indexes it with the list position minus
     * one, to skip the header.
     */
    private ListadoCarrito[] lv_arr;
    private ListView lv;
    private DB dbCosas;
    /**
     * The purchase id kept as a double: the rows show it as 2.0, and the queries bind it, where
     * the INTEGER columns match it to the stored 2.
     */
    private double idC;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.edit_car);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Needs the intent to carry extras; without an "idC" key, getDouble gives 0.0.
        idC = getIntent().getExtras().getDouble("idC");
        dbCosas = new DB(this, "DBCarrito", null, 1);
        lv = findViewById(R.id.ListViewCar);
        // The header is added once here, before onResume sets an adapter; adding it in UpdateList
        // would stack another header on every refresh.
        lv.addHeaderView(getLayoutInflater().inflate(R.layout.header_row_car, null));

        // Banner
        AdView adview = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);
    }

    /** The products of this purchase, or null when it has none. */
    public ListadoCarrito[] ListaCosas() {
        ListadoCarrito[] lista = null;
        SQLiteDatabase db = dbCosas.getReadableDatabase();
        // The inner join drops ComprasProductos rows whose product is not in Productos, and a
        // product stored twice for the purchase appears twice.
        Cursor c = db.rawQuery("SELECT cp.idProducto, p.Producto FROM ComprasProductos cp"
                + " JOIN Productos p ON p.idProducto = cp.idProducto WHERE cp.idCompra = ?",
                new String[]{String.valueOf(idC)});
        if (c.getCount() > 0) {
            lista = new ListadoCarrito[c.getCount()];
            // The cursor starts before the first row, so moveToNext both advances and ends the
            // loop, while i tracks the slot up to getCount.
            for (int i = 0; c.moveToNext(); i++) {
                lista[i] = new ListadoCarrito(idC, c.getInt(0), c.getString(1));
            }
        }
        // Both are closed before returning, since every value has already been read into the
        // array.
        c.close();
        db.close();
        return lista;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every return to this screen, so rows changed while another screen was on top are
        // shown.
        UpdateList();
    }

    /** Shows the current products, or the "nohay" row, which a long press ignores. */
    public void UpdateList() {
        lv_arr = ListaCosas();
        // Captured by the listener below, so the placeholder row never opens the dialog.
        final boolean vacio = lv_arr == null;
        if (vacio) {
            lv_arr = new ListadoCarrito[]{new ListadoCarrito(idC, 0, getResources().getString(R.string.nohay))};
        }
        lv.setAdapter(new ListadoAdapterCarrito(this, R.layout.item_row_car, lv_arr));
        lv.setOnItemLongClickListener((parent, view, position, id) -> {
            // Position 0 is the header, so position 1 maps to lv_arr[0].
            if (!vacio && position > 0) {
                final int idProducto = lv_arr[position - 1].idProducto;
                AlertDialog dialog = new AlertDialog.Builder(EditCarrito.this).create();
                dialog.setTitle(getResources().getString(R.string.borrar));
                dialog.setMessage(getResources().getString(R.string.seguro));
                dialog.setButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        SQLiteDatabase db = dbCosas.getWritableDatabase();
                        // Removes every row that pairs this purchase with that product, duplicates
                        // included. Example: with rows (2,1) and (2,3), a long press on position 1
                        // in purchase 2 deletes (2,1).
                        db.execSQL("DELETE FROM ComprasProductos WHERE idCompra = ? AND idProducto = ?",
                                new Object[]{idC, idProducto});
                        db.close();
                        // Rebuilds the adapter and the listener from the table, so vacio is
                        // recomputed and the placeholder appears once the last product is gone.
                        UpdateList();
                    }
                });
                dialog.setIcon(R.drawable.ic_launcher);
                dialog.show();
            }
            // Returning true consumes the long press, also on the header and on the placeholder.
            return true;
        });
    }
}
