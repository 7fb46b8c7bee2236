/*
 * Edits a single product name: opened with an idP of -1 it creates a new product in category idC,
 * otherwise it loads that product's current name into the text field and later overwrites it.
 * Every database handle comes from dbCosas and is closed as soon as its query or statement is
 * done. OK saves only non-empty text and then finishes the activity, while Cancel finishes without
 * touching the database.
 */
package es.telvalix.shoppingcartii;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EditProducto extends AppCompatActivity {
    /**
     * idP is the product being edited, or -1 for a new one; idC is the category a new product is
     * filed under and is ignored by the update path.
     */
    private int idC,idP;
    private DB dbCosas;
    private SQLiteDatabase db;
    private String productoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.edit_product);
        // With edge-to-edge enabled the layout draws under the system bars, so the root view is
        // padded by their insets to keep the controls visible.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        final EditText producto = findViewById(R.id.producto);

        Bundle bundle = this.getIntent().getExtras();
        // Bundle.getInt yields 0 for a missing key, so the caller must pass idP explicitly; 0
        // would be treated as an existing product id, not as a new product.
        idP = bundle.getInt("idP");
        idC = bundle.getInt("idC");

        dbCosas = new DB(this, "DBCarrito", null, 1);

        /** Si existe , lo carga. **/
        if (idP!=-1)
        {
            db = dbCosas.getReadableDatabase();
            final String SQL = "SELECT idProducto, Producto FROM Productos WHERE idProducto = " +idP;
            Cursor c = db.rawQuery(SQL, null);
            if (c.getCount() > 0) {
                c.moveToFirst();
                // The query filters on the id, so one row is expected; if several came back, the
                // field would end up holding the last row's name.
                for(int i = 0; i< c.getCount(); i++) {
                    producto.setText(c.getString(1));
                    c.moveToNext();
                }
            }
            c.close();
            db.close();
        }

        final Button cmdOK = findViewById(R.id.ok);

        cmdOK.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Read at click time, so the saved value is whatever the user typed, not the name
                // loaded in onCreate.
                productoText = producto.getText().toString();

                if (!productoText.equals(""))
                {
                    /** Insertamos el Registro **/
                    int reg;
                    db = dbCosas.getWritableDatabase();
                    // Nos aseguramos de que existe la base de datos
                    // Si no existe la crea y la abre en modo escritura
                    if (db != null) {
                        if (idP == -1)
                        {
                            db = dbCosas.getReadableDatabase();
                            // An aggregate with no GROUP BY returns one row, so the loop runs once
                            // and the new id is the current maximum plus one, e.g. a maximum of 7
                            // gives id 8.
                            final String SQL = "SELECT MAX(idProducto) As idProducto FROM Productos";
                            Cursor c = db.rawQuery(SQL, null);
                            reg = 0;
                            if (c.getCount() > 0) {
                                c.moveToFirst();
                                for(int i = 0; i< c.getCount(); i++) {
                                    reg = c.getInt(0)+1;
                                    c.moveToNext();
                                }
                            }
                            c.close();
                            // The product name is bound through the ? placeholder, while the
                            // numeric ids are concatenated into the statement text.
                            db.execSQL("INSERT INTO Productos (idProducto,Producto,idCategoria) VALUES ("+reg+",?,"+idC+")", new Object[]{productoText});
                        }
                        else
                        {
                            // Only the name changes; the product keeps the category it already
                            // had.
                            db.execSQL("UPDATE Productos SET producto = ? WHERE idProducto = "+idP, new Object[]{productoText});
                        }
                    }
                    db.close();
                    finish();
                }
                else
                {
                    // Empty input keeps the screen open and shows the intropro string as a prompt.
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.intropro), Toast.LENGTH_SHORT).show();
                }
            }
        });
        final Button cmdCANCEL = findViewById(R.id.cancel);

        cmdCANCEL.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        // Banner
        AdView adview = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);

    }
}
