/*
 * Lists every row of Compras in a spinner and forwards the chosen purchase id, together with the
 * category id it received, to MainCarrito before closing itself. It follows the category chooser's
 * pattern: a prompt entry followed by "id-name" entries, a dropdown opened at once, and an id
 * parsed from the text before the first dash.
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

public class EligeCompra extends AppCompatActivity {
	private Spinner s1;
	private DB dbCosas;
	private SQLiteDatabase db;
	
	/** Creamos la interfaz de usuario con su Base de Datos correspondiente.
	 * Cargamos la tabla Compras en el spinner.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.elige_com);
		
		//Preparamos el spinner
		String nameList = getResources().getString(R.string.eligecompra) +";";
		String idCom,n;
		dbCosas = new DB(this, "DBCarrito", null, 1);
		
		Bundle bundle = this.getIntent().getExtras();
		// Received under the key idC but passed on as idCat, which is the key MainCarrito reads.
		final int idC = bundle.getInt("idC");
		db = dbCosas.getReadableDatabase();

        /** Cargamos las compras. **/
        final String SQL = "SELECT idCompra, Compra FROM Compras;";
        Cursor c = db.rawQuery(SQL, null);
        if (c.getCount() > 0) {
        	c.moveToFirst();
        	for(int i = 0; i< c.getCount(); i++) {
            	// The id is read as a double, so its text has a decimal part: id 5 becomes "5.0"
            	// and the entry reads "5.0-Weekly".
            	idCom = c.getDouble(0)+ "";
            	n = c.getString(1);
            	nameList = nameList+idCom+"-"+n+";";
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
	    s1.performClick(); 
	    s1.setOnItemSelectedListener(new OnItemSelectedListener() {
	    	
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				Object item = parent.getItemAtPosition(position);	
				// Only entries that contain a dash lead anywhere, and the prompt is also excluded
				// by the exact text comparison below.
				int p = item.toString().indexOf("-");
				if (p!=-1)
				{
					String idCom = item.toString().substring(0, p);
					String ItemText = item.toString();
					if (!ItemText.equals(getResources().getString(R.string.eligecompra)))
					{
						Intent i = new Intent();
						i.setClass(EligeCompra.this, MainCarrito.class);
			
						Bundle b = new Bundle();
						b.putInt("idCat", idC);
						// The prefix before the first dash, e.g. "5.0", parses back to the double
						// 5.0, which is sent as idCom.
						b.putDouble("idCom", Double.parseDouble(idCom));
						i.putExtras(b);
						startActivity(i);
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
