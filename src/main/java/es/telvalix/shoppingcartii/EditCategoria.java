/*
 * Edits one name row in a table chosen by the constructor: Categorias by default, or Compras
 * through EditCompra's constructor. onCreate reads "idP", and when it is not -1 it loads the
 * stored name into the text field. OK either inserts a new row with the next id or renames the row
 * with that id, then closes the screen. Cancel closes it without writing.
 */
package es.telvalix.shoppingcartii;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * Edits the name of one category, or adds a new one when the extra "idP" is -1. EditCompra uses
 * the same screen on the Compras table.
 */
public class EditCategoria extends AppCompatActivity {
    /**
     * Table and column names are set once by the constructors and joined into every statement;
     * only the values are bound.
     */
    private final String tabla, campoId, campo;
    private double idP;
    private DB dbCosas;

    /**
     * The system creates activities through the public no-argument constructor, so that
     * constructor carries the Categorias defaults.
     */
    public EditCategoria() {
        this("Categorias", "idCategoria", "Categoria");
    }

    protected EditCategoria(String tabla, String campoId, String campo) {
        this.tabla = tabla;
        this.campoId = campoId;
        this.campo = campo;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.edit_nombre);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        final EditText nombre = findViewById(R.id.nombre);
        // -1 marks a new row; any other value is taken as an existing id.
        idP = getIntent().getExtras().getDouble("idP");
        dbCosas = new DB(this, "DBCarrito", null, 1);

        /** Si existe, lo carga. **/
        if (idP != -1) {
            SQLiteDatabase db = dbCosas.getReadableDatabase();
            Cursor c = db.rawQuery("SELECT " + campo + " FROM " + tabla + " WHERE " + campoId + " = ?",
                    new String[]{String.valueOf(idP)});
            // With no row for that id the field stays empty, and OK later runs an UPDATE that
            // changes nothing.
            if (c.moveToFirst()) {
                nombre.setText(c.getString(0));
            }
            c.close();
            db.close();
        }

        findViewById(R.id.ok).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String texto = nombre.getText().toString();
                // Only an empty field is refused, and a name made of spaces is stored as typed.
                // The toast leaves the screen open.
                if (texto.equals("")) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.intropro), Toast.LENGTH_SHORT).show();
                    return;
                }
                SQLiteDatabase db = dbCosas.getWritableDatabase();
                if (idP == -1) {
                    // MAX is NULL on an empty table, which getInt reads as 0, so the first id is 1.
                    Cursor c = db.rawQuery("SELECT MAX(" + campoId + ") FROM " + tabla, null);
                    c.moveToFirst();
                    // Example: with ids 1 and 2 stored, reg is 3; once the highest id is deleted,
                    // that id is handed out again.
                    int reg = c.getInt(0) + 1;
                    c.close();
                    db.execSQL("INSERT INTO " + tabla + " (" + campoId + "," + campo + ") VALUES (?,?)", new Object[]{reg, texto});
                } else {
                    // Keeps the id and only renames, so rows that store this id elsewhere stay
                    // linked to it.
                    db.execSQL("UPDATE " + tabla + " SET " + campo + " = ? WHERE " + campoId + " = ?", new Object[]{texto, idP});
                }
                db.close();
                finish();
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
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
