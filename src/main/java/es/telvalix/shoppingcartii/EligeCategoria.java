/*
 * Shows every row of Categorias in a spinner and, once the user picks one, forwards its id as idC
 * together with the received idP to the screen named by the Vengo extra, then closes itself.
 * Entries are built as "id-name" strings behind a leading prompt entry, and the selection handler
 * recovers the id by cutting the entry at its first dash.
 */
package es.telvalix.shoppingcartii;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EligeCategoria extends AppCompatActivity{
	private Spinner s1;
	private DB dbCosas;
	private SQLiteDatabase db;
	
	/** Creamos la interfaz de usuario con su Base de Datos correspondiente.
	 * Cargamos la tabla Categorias en el spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elige_cat);

		//Preparamos el spinner
		String nameList = getResources().getString(R.string.eligecategoria) +";";
		// The list is one ';'-separated string: the prompt first, then one "id-name" pair per
		// category. Prompt P with categories 3 Fruit and 4 Dairy gives "P;3-Fruit;4-Dairy;", which
		// split turns into three entries because String.split drops the trailing empty piece.
		String idCat,n;
		dbCosas = new DB(this, "DBCarrito", null, 1);
		
		Bundle bundle = this.getIntent().getExtras();
		final int idP = bundle.getInt("idP");
		final String vengo = bundle.getString("Vengo");
		db = dbCosas.getReadableDatabase();

        /** Cargamos las categorías. **/
        final String SQL = "SELECT idCategoria, Categoria FROM Categorias;";
        Cursor c = db.rawQuery(SQL, null);
        if (c.getCount() > 0) {
        	c.moveToFirst();
        	for(int i = 0; i< c.getCount(); i++) {
            	idCat = c.getInt(0)+ "";
            	n = c.getString(1);
            	nameList = nameList+idCat+"-"+n+";";
                c.moveToNext();
            }
        }
		c.close();
		db.close();
		String nameArray[] = nameList.split(";");
		
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_spinner_item,(nameArray));
	    adapter.setDropDownViewResource(R.layout.textonegro);
	    s1 = findViewById(R.id.spinner1);
	    s1.setAdapter(adapter);
	    // Opens the dropdown at once, so the user can choose without an extra tap.
	    s1.performClick(); 
	    s1.setOnItemSelectedListener(new OnItemSelectedListener() {
	    	
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);	
				// Entries without a dash are ignored. The text comparison below also skips the
				// prompt even if its text contains a dash, before its prefix could reach parseInt.
				int p = item.toString().indexOf("-");
				if (p!=-1)
				{
					// The id is everything before the first dash, so category names may contain
					// dashes themselves; e.g. "12-Low-fat" yields 12.
					String idCat = item.toString().substring(0, p);
					String ItemText = item.toString();
					if (!ItemText.equals(getResources().getString(R.string.eligecategoria)))
					{
						Intent i = new Intent();
						// Vengo picks the destination among Productos, Carrito and InsertProducto;
						// all three receive idC and idP under the same keys.
						if (vengo.equals("Productos"))
						{
							i.setClass(EligeCategoria.this, MainProducto.class);
						}
						else if (vengo.equals("Carrito"))
						{
							i.setClass(EligeCategoria.this, EligeCompra.class);
						}
						else if (vengo.equals("InsertProducto"))
						{
							i.setClass(EligeCategoria.this, EditProducto.class);
						}

						Bundle b = new Bundle();
						b.putInt("idC", Integer.parseInt(idCat));
                        b.putInt("idP",idP);
                        i.putExtras(b);
						startActivity(i);
						// Finishing takes the chooser off the back stack, so Back from the next
						// screen does not return here.
						finish();
					}
				}
				
			}
			public void onNothingSelected(AdapterView<?> parent) {
			}	
		});

        // Banner
        AdView adview = findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().build();
        adview.loadAd(request);
	}

}
