/*
 * Shows the products of one category, taken from the "idC" extra, as a list read from the SQLite
 * table Productos through the DB helper, with a banner ad below. onCreate adds a header row and
 * wires the list, and onResume rebuilds it through UpdateList so that changes made on other
 * screens appear on return. A tap opens EditProducto with the row's id, and a long press asks for
 * confirmation, deletes the row and rebuilds the list. The db field is shared: ListaCosas opens
 * it, and whoever called ListaCosas closes it afterwards.
 */
package es.telvalix.shoppingcartii;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainProducto extends AppCompatActivity {
    /**
     * Rows loaded for the current category, or null when the category has none.
     */
    private ListadoProducto lv_arr[];
    /**
     * One-element placeholder array shown instead of lv_arr when the category is empty.
     */
    private ListadoProducto lv_cero[];
    private DB dbCosas;
    /**
     * Reassigned by ListaCosas and by each delete handler, so it always holds the most recently
     * opened handle.
     */
    private SQLiteDatabase db;
    private ListView lv;
    /**
     * Category filter used by ListaCosas, so it must be set before any query runs.
     */
    private int idCat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_product);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        // Runs outside the try, so launching this screen without extras or without "idC" throws
        // and stops onCreate.
        idCat = getIntent().getExtras().getInt("idC");
        try {
            this.dbCosas = new DB(this, "DBCarrito", null, 1);
            db=dbCosas.getWritableDatabase();
            Button addpro=findViewById(R.id.addpro);
            addpro.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent llamar = new Intent();
                    llamar.setClass(MainProducto.this,
                            EligeCategoria.class);
                    // The add button sends -1 instead of a real product id, together with
                    // Vengo=InsertProducto, to the category chooser.
                    int idP = -1;
                    Bundle b = new Bundle();
                    b.putInt("idP", idP);
                    b.putString("Vengo", "InsertProducto");
                    llamar.putExtras(b);
                    startActivity(llamar);
                }
            });
            lv=findViewById(R.id.ListViewPro);

            lv_arr=ListaCosas("Productos");
            if (lv_arr!=null) {
                ListadoAdapterProducto adapter = new ListadoAdapterProducto(this, R.layout.item_row_pro, lv_arr);
                // The header takes list position 0, which is why the handlers below ignore
                // position 0 and start at 1; it is added before setAdapter, and UpdateList never
                // adds it again because the ListView keeps it across adapter changes.
                View header = getLayoutInflater().inflate(R.layout.header_row_pro, null);
                lv.addHeaderView(header);
                lv.setAdapter(adapter);

                // Listener del clic en la lista
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // With a header present the ListView wraps the adapter, so position counts
                        // the header and getView(1) returns the first product's row.
                        ListAdapter adapter = lv.getAdapter();
                        if(position>0) {
                            // Builds a fresh row view only to read the id text stored in
                            // txtIdItem; a non-numeric value there would make the parse throw.
                            View vistita = adapter.getView(position, null, null);
                            TextView txtId = vistita.findViewById(R.id.txtIdItem);
                            int idP = Integer.parseInt((String) txtId.getText());
                            Intent llamar = new Intent();
                            llamar.setClass(MainProducto.this,
                                    EditProducto.class);
                            Bundle b = new Bundle();
                            b.putInt("idP", idP);
                            llamar.putExtras(b);
                            startActivity(llamar);
                        }
                    }

                });

                // Listener para el item pulsado de la lista
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position>0) {
                            ListAdapter adapter = lv.getAdapter();
                            View vistita = adapter.getView(position, null, null);
                            TextView txtId = vistita.findViewById(R.id.txtIdItem);
                            // Final so the dialog's OK listener can capture the id after this
                            // method has returned.
                            final int idBorrarInt = Integer.parseInt(txtId.getText().toString());
                            AlertDialog alertDialog = new AlertDialog.Builder(MainProducto.this).create();
                            alertDialog.setTitle(getResources().getString(R.string.borrar));
                            alertDialog.setMessage(getResources().getString(R.string.seguro));
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Reopens the database, because the handle from loading the
                                    // list was already closed.
                                    db = dbCosas.getWritableDatabase();
                                    if (db != null) {
                                        // The id is an int, so the concatenation can only produce
                                        // a numeric literal.
                                        db.execSQL("Delete From Productos Where idProducto = " + idBorrarInt + ";");
                                    }
                                    db.close();
                                    // Rebuilds the adapter and listeners so the deleted row
                                    // disappears at once.
                                    UpdateList();
                                }

                            });
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.show();
                        }
                        // Returning true consumes the long press, so no normal click fires for the
                        // same touch.
                        return true;
                    }
                });
            }else{
                lv_cero = new ListadoProducto[1];
                // Placeholder row with id 0 and the "nohay" text; its listeners below do nothing,
                // so it can be neither opened nor deleted.
                lv_cero[0] = new ListadoProducto(0, getResources().getString(R.string.nohay),0);
                ListadoAdapterProducto adapter = new ListadoAdapterProducto(this, R.layout.item_row_pro, lv_cero);
                View header = getLayoutInflater().inflate(R.layout.header_row_pro, null);
                lv.addHeaderView(header);
                lv.setAdapter(adapter);

                // Listener del clic en la lista
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    }

                });

                // Listener para el item pulsado de la lista
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                        return true;
                    }
                });
            } // Fin else
            // Closes the handle opened by ListaCosas. If an exception skipped this, the handle
            // stays open.
            db.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Outside the try, so the banner loads even when building the list failed.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequestBanner = new AdRequest.Builder().build();
        adView.loadAd(adRequestBanner);
    }
    /**
     * Runs a query filtered by idCat and returns one element per row in cursor order, or null
     * rather than an empty array when nothing matches. It leaves db open for the caller to close.
     * For example, three matching rows give an array of length 3 filled by positions 0 to 2.
     */
    public ListadoProducto[] ListaCosas(String tabla) {
        ListadoProducto result[] = null;
        db = dbCosas.getReadableDatabase();
        String selectquery = "SELECT idProducto, Producto, idCategoria FROM Productos Where idCategoria = " + idCat;
        Cursor c = db.rawQuery(selectquery, null);
        if (c.getCount() > 0) {
            // Positions the cursor on the first row; each pass of the loop reads one row and then
            // advances.
            c.moveToFirst();
            result = new ListadoProducto[c.getCount()];
            for (int i = 0; i < c.getCount(); i++) {

                result[i] = new ListadoProducto(c.getInt(0), c.getString(1), c.getInt(2));
                c.moveToNext();
            }

        }

        // Only the cursor is closed here; the database handle stays open.
        c.close();

        return result;
    }
    @Override
    public void onResume() {
        super.onResume();
        UpdateList();
    }
    /**
     * Repeats the list setup from onCreate without adding the header. It replaces the adapter and
     * both listeners on every call, including after each delete.
     */
    public void UpdateList() {
        try {

            lv_arr=ListaCosas("Productos");
            if (lv_arr!=null) {
                ListadoAdapterProducto adapter = new ListadoAdapterProducto(this, R.layout.item_row_pro, lv_arr);

                // Replacing the adapter leaves the earlier header in place, so position 0 is still
                // the header and the position>0 checks below stay correct.
                lv.setAdapter(adapter);


                // Listener del clic en la lista
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        ListAdapter adapter = lv.getAdapter();
                        if(position>0) {
                            View vistita = adapter.getView(position, null, null);
                            TextView txtId = vistita.findViewById(R.id.txtIdItem);
                            int idP = Integer.parseInt((String) txtId.getText());
                            Intent llamar = new Intent();
                            llamar.setClass(MainProducto.this,
                                    EditProducto.class);
                            Bundle b = new Bundle();
                            b.putInt("idP", idP);
                            llamar.putExtras(b);
                            startActivity(llamar);
                        }

                    }

                });


                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                        if(position>0) {
                            ListAdapter adapter = lv.getAdapter();
                            View vistita = adapter.getView(position, null, null);
                            TextView txtId = vistita.findViewById(R.id.txtIdItem);
                            final int idBorrarInt = Integer.parseInt(txtId.getText().toString());
                            AlertDialog alertDialog = new AlertDialog.Builder(MainProducto.this).create();
                            alertDialog.setTitle(getResources().getString(R.string.borrar));
                            alertDialog.setMessage(getResources().getString(R.string.seguro));
                            alertDialog.setButton("OK", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Same delete flow as in onCreate: reopen, delete by id,
                                    // close, then call UpdateList recursively to refresh.
                                    db = dbCosas.getWritableDatabase();
                                    if (db != null) {
                                        db.execSQL("Delete From Productos Where idProducto = " + idBorrarInt + ";");
                                    }
                                    db.close();
                                    UpdateList();
                                }

                            });
                            alertDialog.setIcon(R.drawable.ic_launcher);
                            alertDialog.show();
                        }
                        return true;
                    }
                });
            }else{
                // The category has become empty, for example after deleting its last product, so
                // the placeholder row replaces the list.
                lv_cero = new ListadoProducto[1];
                lv_cero[0] = new ListadoProducto(0, getResources().getString(R.string.nohay),0);
                ListadoAdapterProducto adapter = new ListadoAdapterProducto(this, R.layout.item_row_pro, lv_cero);
                lv.setAdapter(adapter);

                // Listener del clic en la lista
                lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {


                    }

                });

                // Listener para el item pulsado de la lista
                lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

                        return true;
                    }
                });
            } // Fin else
            // Closes the handle that ListaCosas opened at the start of this method.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
