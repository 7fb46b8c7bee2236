/*
 * Lets the user pick several products of one category and adds each picked product to the purchase
 * idCom. onCreate fills the multi-selection spinner with "id-name" entries for category idCat;
 * onClick then splits the spinner's selection text, takes the id before each entry's first dash
 * and inserts one ComprasProductos row per pick. The activity finishes after onClick whether or
 * not anything was chosen.
 */
package es.telvalix.shoppingcartii;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainCarrito extends AppCompatActivity {
    /**
     * Kept as a field because onClick runs later and needs the purchase id received in onCreate.
     */
    private double idCom;
    private DB dbCosas;
    private SQLiteDatabase db;
    MultiSelectionSpinner spinner;

    /** Nos permite interactuar con la actividad. **/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_car);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        dbCosas = new DB(this, "DBCarrito", null, 1);

        Bundle bundle = this.getIntent().getExtras();
        final int idCat = bundle.getInt("idCat");
        idCom = bundle.getDouble("idCom");

        db = dbCosas.getReadableDatabase();
        final String SQL = "SELECT idProducto, Producto FROM Productos Where idCategoria = "+idCat;
        Cursor c = db.rawQuery(SQL, null);
        // Built as "id-name;" pairs, e.g. products 3 Milk and 7 Bread give "3-Milk;7-Bread;". With
        // no products the string stays empty, and splitting it yields one empty entry, not an
        // empty array.
        String nameList = "";
        if (c.getCount() > 0) {
            c.moveToFirst();
            for (int i = 0; i < c.getCount(); i++) {
                nameList = nameList + c.getInt(0) + "-" + c.getString(1) + ";";
                c.moveToNext();
            }
        }
        c.close();
        String[] nameArray = nameList.split(";");

        spinner = findViewById(R.id.mySpinner);
        spinner.setItems(nameArray);

        db.close();

        // Banner
        AdView adview = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);
    }

    public void onClick(View view) {
        String selectedItems = spinner.getSelectedItemsAsString();

        /** Insertamos el Registro **/
        int p;
        if (!selectedItems.equals("")) {
            // The selection text is split on carriage return (char 13), so the spinner's string
            // has to separate entries that way; e.g. "3-Milk", a carriage return and "7-Bread"
            // give two items.
            String[] items = selectedItems.split(String.valueOf((char) 13));
            dbCosas = new DB(this, "DBCarrito", null, 1);
            db = dbCosas.getWritableDatabase();

            // Nos aseguramos de que existe la base de datos
            // Si no existe la crea y la abre en modo escritura
            if (db != null) {
                for (int i = 0; i < items.length; i++) {
                    p = items[i].indexOf("-");
                    // The product id is the text before the first dash with surrounding whitespace
                    // trimmed, so "7-Bread" inserts product 7.
                    int reg = Integer.parseInt(items[i].substring(0, p).trim());
                    // idCom is concatenated as a double, e.g. 5.0. Nothing here checks for an
                    // existing pair, so picking the same product again adds another row.
                    db.execSQL("INSERT INTO ComprasProductos (idCompra,idProducto) VALUES (" + idCom + "," + reg + ")");
                }
            }
            db.close();
        }
        // Runs even when nothing was selected, so the button always leaves the screen.
        finish();
    }
}
