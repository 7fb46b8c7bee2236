/*
 * Lists the shopping lists stored in the Compras table under a fixed header row, with add, open
 * and delete actions. onCreate opens the database through the DB helper, loads the rows with
 * ListaCosas and installs the button and row listeners. onResume and every confirmed delete call
 * UpdateList, which swaps in a new adapter and listeners built from a fresh query. When the table
 * is empty, a single placeholder row with no actions is shown. The shared db field is reassigned
 * by each opener, and each one closes it when done.
 */
package es.telvalix.shoppingcartii;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class MainCompra extends AppCompatActivity {
	
	/**
	 * Rows from the last ListaCosas call; null when Compras has no rows.
	 */
	private ListadoCompra[] 	lv_arr;
	/**
	 * Single-row placeholder used when there are no shopping lists.
	 */
	private ListadoCompra[]		lv_cero;
	private ListView 			lv;		
	private DB 					dbCosas;	
	/**
	 * Shared handle, reassigned by ListaCosas and by delete callbacks and closed by whoever opened
	 * it.
	 */
	private SQLiteDatabase 		db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.activity_shopp);

		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});
		try {
			
			// Stored so that UpdateList and the delete callbacks can reopen the database later.
			dbCosas 			= new DB(this, "DBCarrito", null, 1);
			db = dbCosas.getWritableDatabase();
		    /*
		     * Llamar a la actividad de añadir registro
		     */
			Button b = findViewById(R.id.add);
			b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	
                    	Intent i = new Intent();
                    	// Adding opens EditCompra, while tapping an existing row opens
                    	// EditCarrito.
                    	i.setClass(MainCompra.this, EditCompra.class);
            	        Bundle b = new Bundle();
            	        // A -1 idP is sent when adding; existing rows send their own id under the
            	        // key idC.
            	        b.putDouble("idP", -1);
            	        i.putExtras(b);
                    	
                    	startActivity(i);
                    }
               });
			
			/*
		   	 * Preparar el list view
		   	 * 	1) list view
		   	 * 	2) adapter
		   	 * 	3) lista de cosas
		   	 */
			View view = null;
			lv = findViewById(R.id.ListView);			
			// A null result means the table is empty, which selects the placeholder branch.
			lv_arr = ListaCosas("Compras");
			if (lv_arr!=null){
				ListadoAdapterCompra adapter =  new ListadoAdapterCompra(MainCompra.this,R.layout.item_row_com,lv_arr);
				LayoutInflater inflaterH = getLayoutInflater();
			    // The header is added only once, here; UpdateList only replaces the adapter, so
			    // the header remains at position 0.
			    view = inflaterH.inflate(R.layout.header_row_com, null);
			    // Add header view to the ListView
			    lv.addHeaderView(view);
				
				lv.setAdapter(adapter); 
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		    		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
							double 	id = 0;   				
						    // Position 0 is the header, so only taps on data rows open an editor.
						    if(position > 0){	
									/*
									 * Tenemos que coger el id del item seleccionado
									 * en la posicion position del list view
									 */
									 
									TextView tvId = lv
									        .getAdapter()
										.getView(position, null, null)
										.findViewById(R.id.txtIdItem);
									
									// The list's adapter counts the header, so position 1 builds
									// the first list's row. Its txtIdItem text, such as "3", is
									// parsed to 3.0.
									id =  Double.parseDouble((String)tvId.getText());
									
					                /*
					                 * Llamar a la actividad de modificar registro
					                 */
				                
						             	Intent i = new Intent();
				                    	// Rows open EditCarrito and pass the id as idC.
				                    	i.setClass(MainCompra.this, EditCarrito.class);
				            	        Bundle a = new Bundle();
				            	        a.putDouble("idC", id);
				            	        i.putExtras(a);
				            	        
				            	        startActivity(i);
						    							
					}
				}								
            	});
    		
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			    	 @Override
			            public boolean onItemLongClick(AdapterView<?> arg0,
			            		View arg1, int position, long arg3) {
			            	 final double idBorrar;
			            	 
			            	// The header is skipped here too, but true is still returned.
			            	if(position>0){
							    TextView tvId = lv
								    	        .getAdapter()
									        .getView(position, null, null)
										.findViewById(R.id.txtIdItem);
						      
				                // Assigned before the dialog is built so the OK callback can
				                // capture it.
				                idBorrar = Double.parseDouble(tvId.getText().toString());
				            	 AlertDialog dialog = new AlertDialog.Builder(MainCompra.this).create();
				                dialog.setTitle(getResources().getString(R.string.borrar));
				                // Setting Dialog Message
				                dialog.setMessage(getResources().getString(R.string.seguro));
				                 
				                // Setting OK Button
				                dialog.setButton("OK", new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int which) {
							                		
				               					// Reopens the database, because the onCreate handle
				               					// was closed after setup.
				               					db = dbCosas.getWritableDatabase();
							                		if (db != null) {
							                			// The double id is concatenated as text, so 3.0
							                			// gives "idCompra = 3.0".
							                			String BORRA_COMPRA = "Delete From Compras Where idCompra = " +idBorrar+ ";";
																		 
														db.execSQL(BORRA_COMPRA);
				
							                		}
							                		db.close();
				               					// Refreshes the list so the removed row disappears.
				               					UpdateList();
				               					
								                }
							});
				 
			                // Showing Alert Message
			                dialog.setIcon(R.drawable.ic_launcher);
			                dialog.show();
		                 
			            	}
		                
			                // Returning true consumes the long press so no ordinary click follows
			                // it.
			                return true;
			                
			            }
			    });
			                    		

			}
			else {
				
				// The placeholder row uses id 0 and the "nohay" text.
				lv_cero = new ListadoCompra[1];				
				lv_cero[0] = new ListadoCompra(0,getResources().getString(R.string.nohay));
				ListadoAdapterCompra adapter =  new ListadoAdapterCompra(MainCompra.this,R.layout.item_row_com,lv_cero);
				LayoutInflater inflaterH = getLayoutInflater();
			    view = inflaterH.inflate(R.layout.header_row_com, null);
			    // Add header view to the ListView
			    lv.addHeaderView(view);
				
				lv.setAdapter(adapter); // Set adapter to ListView
				// Empty listeners make the placeholder row inert.
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
						
					}
				});
				
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
					 @Override
			            public boolean onItemLongClick(AdapterView<?> arg0,
			            		View arg1, int arg2, long arg3) {
			                
				               return true;
			                
			            }
				});
				
			}
			
			
			// Closes the handle that ListaCosas left in db.
			db.close();	            

		} catch (Exception ex) {

			// Setup errors are only logged.
			ex.printStackTrace();

		}
		// Placed after the try block so ads load even if the list setup threw.
		AdView mAdView  	= findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
	}

	/**
	 * Builds one ListadoCompra per Compras row from idCompra, read as a double, and compra. It
	 * returns null when there are no rows, and opt does not change the query.
	 */
	public ListadoCompra[] ListaCosas(String opt){
		/*
		 * Crea la informacion necesaria para el listview.
		 */
		
		String query 		  = "";                          
		ListadoCompra[]  	lista = null;
		Cursor 				cu;
		
		// Overwrites the shared db field; callers must close it afterwards.
		db = dbCosas.getReadableDatabase();
        
		query = "SELECT idCompra, compra " 
				+ "FROM "
				+ "Compras" 
				+ ";";				
			cu = db.rawQuery(query, null);
		
			// Zero rows leaves lista null, which is the signal callers check.
			if(cu.getCount()>0){
				
				cu.moveToFirst();
				lista = new ListadoCompra[cu.getCount()]; 
				// For 2 rows the array has length 2; the cursor moves to the next row after each
				// element is filled.
				for(int i=0;i<cu.getCount();i++){
					lista[i] = new ListadoCompra(cu.getDouble(0),cu.getString(1));
					cu.moveToNext();
				}
			}
			
		cu.close();
		
		return lista;
		
	}
	

	@Override
    public void onResume() {
        super.onResume();
        // Rebuilds the list whenever the activity comes back to the foreground, for example after
        // EditCarrito or EditCompra finishes.
        UpdateList();
    }
	
	/**
	 * Reloads the rows and replaces the adapter and listeners. It depends on lv and dbCosas from
	 * onCreate and adds no header, because the one added in onCreate persists.
	 */
	public void UpdateList(){
	   		
		try{
			lv_arr = ListaCosas("Compras");
			
			if (lv_arr!=null){
				ListadoAdapterCompra adapter =  new ListadoAdapterCompra(MainCompra.this,R.layout.item_row_com,lv_arr);				
				lv.setAdapter(adapter); 
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    		
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
									double 	id = 0;
								
								    if(position > 0){	
										/*
										 * Tenemos que coger el id del item seleccionado
										 * en la posicion position del list view
										 */
									
										TextView tvId = lv
										        .getAdapter()
											.getView(position, null, null)
											.findViewById(R.id.txtIdItem);
										
										// Same lookup as in onCreate: the header offset is
										// absorbed by the list's adapter.
										id =  Double.parseDouble((String)tvId.getText());
						                
						                /*
						                 * Llamar a la actividad de modificar registro
						                 */
					                
							             	Intent i = new Intent();
					                    	i.setClass(MainCompra.this, EditCarrito.class);
					            	        Bundle a = new Bundle();
					            	        a.putDouble("idC", id);
					            	        i.putExtras(a);
					            	        
					            	        startActivity(i);
							    }						
								
							}
								
								
		            	});
		    			lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
		
		    		    	 @Override
		    		            public boolean onItemLongClick(AdapterView<?> arg0,
		    		            		View arg1, int position, long arg3) {
		    		            	 final double idBorrar;
		    		            	 
		    		            	 if(position>0){
		    					    TextView tvId = lv
		    						    	        .getAdapter()
		    							        .getView(position, null, null)
		    								.findViewById(R.id.txtIdItem);
		    		                // Captured by the OK callback, which runs after this method
		    		                // returns.
		    		                idBorrar = Double.parseDouble(tvId.getText().toString());
		    		            	 AlertDialog dialog = new AlertDialog.Builder(MainCompra.this).create();
		    		                dialog.setTitle(getResources().getString(R.string.borrar));
		    		                // Setting Dialog Message
		    		                dialog.setMessage(getResources().getString(R.string.seguro));
		    		                 
		    		                // Setting OK Button
		    		                dialog.setButton("OK", new DialogInterface.OnClickListener() {
		    					                public void onClick(DialogInterface dialog, int which) {
		    					                		
		    		               					// Reopens the database closed at the end of this
		    		               					// method.
		    		               					db = dbCosas.getWritableDatabase();
		    					                		if (db != null) {
		    					                			String BORRA_COMPRA = "Delete From Compras Where idCompra = " +idBorrar+ ";";
		    					                			db.execSQL(BORRA_COMPRA);
		    					                			// Also removes the ComprasProductos rows that carry
		    					                			// the same idCompra.
		    					                			String BORRA_PRODUCTOS = "Delete From ComprasProductos Where idCompra = " +idBorrar+ ";";
		    												db.execSQL(BORRA_PRODUCTOS);
		    					                		}
		    					                		db.close();
		    		               					// Reloads the list; an empty result switches it to
		    		               					// the placeholder.
		    		               					UpdateList();
		    		               					
		    						                }
		    					});
		    		 
		    		                // Showing Alert Message
		    		                dialog.setIcon(R.drawable.ic_launcher);
		    		                dialog.show();
		    		                 
		    		            	}
		    		                
		    		                return true;
		    		                
		    		            }
		    		    });
		    		                    		
		
			}
			else {
				
				// Used when the query returns no rows, including after the last list has been
				// deleted.
				lv_cero = new ListadoCompra[1];				
				lv_cero[0] = new ListadoCompra(0,getResources().getString(R.string.nohay));
				ListadoAdapterCompra adapter =  new ListadoAdapterCompra(MainCompra.this,R.layout.item_row_com,lv_cero);				
				lv.setAdapter(adapter); // Set adapter to ListView
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
	
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,	int arg2, long arg3) {
						
					}
					});
				
				// Consumes long presses on the placeholder without starting a delete.
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
	
					 @Override
			            public boolean onItemLongClick(AdapterView<?> arg0,
			            		View arg1, int arg2, long arg3) {
			                
				               return true;
			                
			            }
				});
				
			}

		// Closes the handle opened by ListaCosas; an exception earlier in the try block skips this
		// close.
		db.close();
		}
		
	catch (Exception ex) {

		// Errors are only logged, and the previous adapter stays in place.
		ex.printStackTrace();

	}

			
	}
		
}
