/*
 * Shows the stored categories in a list with a fixed header row and lets the user add, edit or
 * delete them. onCreate opens the database through the DB helper, fills the list from ListaCosas
 * and wires the button and row listeners. Rows come from the Categorias table, and an empty table
 * is shown as a single inert placeholder row. onResume calls UpdateList, which rebuilds the
 * adapter and listeners from fresh query results. Each confirmed delete also calls UpdateList. The
 * db field is shared: whichever method opens it is expected to close it before returning.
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

public class MainCategoria extends AppCompatActivity {
	
	/**
	 * Rows from the last ListaCosas call; null when the table had no rows.
	 */
	private ListadoCategoria[] 	lv_arr;
	/**
	 * One-row placeholder list shown instead of lv_arr when there are no categories.
	 */
	private ListadoCategoria[]	lv_cero;
	private ListView 			lv;		
	private DB 					dbCosas;	
	/**
	 * Shared handle: ListaCosas replaces it with a readable database, and the delete callback
	 * replaces it with a writable one; the caller closes it afterwards.
	 */
	private SQLiteDatabase 		db;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EdgeToEdge.enable(this);
		setContentView(R.layout.activity_cat);

		ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
			Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
			v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
			return insets;
		});
		try {
			
			// The helper is kept in a field so later UpdateList calls and delete callbacks can
			// reopen the database after it has been closed.
			dbCosas 			= new DB(this, "DBCarrito", null, 1);
			db = dbCosas.getWritableDatabase();
		    /*
		     * Llamar a la actividad de añadir registro
		     */
			Button b = findViewById(R.id.addcat);
			b.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                    	
                    	Intent i = new Intent();
                    	i.setClass(MainCategoria.this, EditCategoria.class);
            	        Bundle b = new Bundle();
            	        // A -1 idP is sent when adding; editing a row instead sends that row's
            	        // parsed id.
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
			lv = findViewById(R.id.ListViewCat);			
			// A null result means the table is empty, which selects the placeholder branch below.
			lv_arr = ListaCosas("Categorias");
			if (lv_arr!=null){
				ListadoAdapterCategoria adapter =  new ListadoAdapterCategoria(MainCategoria.this,R.layout.item_row_cat,lv_arr);				
				LayoutInflater inflaterH = getLayoutInflater();
			    // The header is added only here and not in UpdateList, so it is added once and
			    // stays at list position 0 across later adapter swaps.
			    view = inflaterH.inflate(R.layout.header_row_cat, null);
			    // Add header view to the ListView
			    lv.addHeaderView(view);				
				lv.setAdapter(adapter); 
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    		    		
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {
							double 	id = 0;   				
						 
					            // Position 0 is the header row, so taps on it are ignored.
					            if(position > 0){
									// The list's own adapter accounts for the header, so position
									// 1 builds the first category's row; its hidden txtIdItem view
									// holds the id.
									TextView tvId = lv
											.getAdapter()
											.getView(position, null, null)
											.findViewById(R.id.txtIdItem);	
									// The id text is read as a double, e.g. "7" becomes 7.0, and
									// passed as idP.
									id =  Double.parseDouble((String)tvId.getText());
									
					                /*
					                 * Llamar a la actividad de modificar registro
					                 */
				                
						             	Intent i = new Intent();
				                    	i.setClass(MainCategoria.this, EditCategoria.class);
				            	        Bundle a = new Bundle();
				            	        a.putDouble("idP", id);
				            	        i.putExtras(a);
				            	        
				            	        startActivity(i);
				               }
												
						
					}
					
					
            	});
    		
				// A long press asks for confirmation before deleting the pressed category.
				lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			    	 @Override
			            public boolean onItemLongClick(AdapterView<?> arg0,
			            		View arg1, int position, long arg3) {
			            	 // The id is kept in a final local so the dialog's OK callback can
			            	 // use it after this method has returned.
			            	 final double idBorrar;
			            	 
			            	// As with taps, the header at position 0 is skipped, but the press is
			            	// still consumed.
			            	if(position>0){
							    TextView tvId = lv
								    	        .getAdapter()
									        .getView(position, null, null)
										.findViewById(R.id.txtIdItem);
						      
				                // Must be assigned before the dialog is built so the OK callback
				                // can capture it.
				                idBorrar = Double.parseDouble(tvId.getText().toString());
				            	 AlertDialog dialog = new AlertDialog.Builder(MainCategoria.this).create();
				                dialog.setTitle(getResources().getString(R.string.borrar));
				                // Setting Dialog Message
				                dialog.setMessage(getResources().getString(R.string.seguro));
				                 
				                // Setting OK Button
				                dialog.setButton("OK", new DialogInterface.OnClickListener() {
							                public void onClick(DialogInterface dialog, int which) {
							                		
				               					// A new handle is needed because the one from
				               					// onCreate or UpdateList was already closed.
				               					db = dbCosas.getWritableDatabase();
							                		if (db != null) {
							                			// The double is concatenated into the SQL, so id 7
							                			// gives "idCategoria = 7.0".
							                			String BORRA_CATEGORIA = "Delete From Categorias Where idCategoria = " +idBorrar+ ";";
																		 
														db.execSQL(BORRA_CATEGORIA);
				
							                		}
							                		db.close();
				               					// Reloads the list so the deleted row disappears, or
				               					// the placeholder appears if it was the last one.
				               					UpdateList();
				               					
								                }
							});
				 
			                // Showing Alert Message
			                dialog.setIcon(R.drawable.ic_launcher);
			                dialog.show();
		                 
			            	}
		                
			                // Returning true marks the long press as handled, so no ordinary item
			                // click follows it.
			                return true;
			                
			            }
			    });
			                    		

			}
			else {
				// The placeholder has id 0 and the "nohay" text so the list is not blank.
				lv_cero = new ListadoCategoria[1];				
				lv_cero[0] = new ListadoCategoria(0,getResources().getString(R.string.nohay));
				ListadoAdapterCategoria adapter =  new ListadoAdapterCategoria(MainCategoria.this,R.layout.item_row_cat,lv_cero);				
				LayoutInflater inflaterH = getLayoutInflater();
			    view = inflaterH.inflate(R.layout.header_row_cat, null);
			    // Add header view to the ListView
			    lv.addHeaderView(view);		
			    
				lv.setAdapter(adapter); // Set adapter to ListView
				// Listeners that do nothing, so the placeholder row cannot open an editor or start
				// a delete.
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

			// Any failure while setting up the list is only logged, and the activity keeps
			// running.
			ex.printStackTrace();

		}
		// Runs outside the try block, so the ad loads even if the list setup failed.
		AdView mAdView 		= findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
		
	}

	/**
	 * Reads idCategoria and Categoria from every row into an array in cursor order, or returns
	 * null when the table is empty. The opt argument does not affect the query.
	 */
	public ListadoCategoria[] ListaCosas(String opt){
		/*
		 * Crea la informacion necesaria para el listview.
		 */
		
		String query 		  = "";                          
		ListadoCategoria[]  	lista = null;
		Cursor 				cu;
		
		// This overwrites the shared db field, and callers close it after this method returns.
		db = dbCosas.getReadableDatabase();
        
		query = "SELECT idCategoria, Categoria " 
				+ "FROM "
				+ "Categorias" 
				+ ";";				
			cu = db.rawQuery(query, null);
		
			// With zero rows no array is created, so the method returns null rather than an empty
			// array.
			if(cu.getCount()>0){
				
				cu.moveToFirst();
				lista = new ListadoCategoria[cu.getCount()]; 
				// With 3 rows, an array of length 3 is filled at indexes 0 to 2 while the cursor
				// advances once per row.
				for(int i=0;i<cu.getCount();i++){
					lista[i] = new ListadoCategoria(cu.getInt(0),cu.getString(1));
					cu.moveToNext();
				}
			}
			
		cu.close();
		
		return lista;
		
	}
	

	@Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and each time the user returns, for example from EditCategoria, so
        // edits show up in the list.
        UpdateList();
    }
	
	/**
	 * Rebuilds the adapter and both listeners from a fresh query. It relies on lv and dbCosas
	 * having been set in onCreate, and it does not add a header because onCreate already did.
	 */
	public void UpdateList(){
	   		
		try{
			lv_arr = ListaCosas("Categorias");
			
			if (lv_arr!=null){
				ListadoAdapterCategoria adapter =  new ListadoAdapterCategoria(MainCategoria.this,R.layout.item_row_cat,lv_arr);				
				// Replacing the adapter keeps the existing header view at position 0.
				lv.setAdapter(adapter); 
				lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			    		
							@Override
							public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
									double 	id = 0;
								
									/*
									 * Tenemos que coger el id del item seleccionado
									 * en la posicion position del list view
									 */
										  
									    if(position > 0){
											    TextView tvId = lv
														        .getAdapter()
															.getView(position, null, null)
															.findViewById(R.id.txtIdItem);
							    				
							    				// Same id lookup as in onCreate: the header offset
							    				// is handled by the list's adapter.
							    				id =  Double.parseDouble((String)tvId.getText());
								                /*
								                 * Llamar a la actividad de modificar registro
								                 */
							                
									             	Intent i = new Intent();
							                    	i.setClass(MainCategoria.this, EditCategoria.class);
							            	        Bundle a = new Bundle();
							            	        a.putDouble("idP", id);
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
		    		                // Captured by the OK callback after this method has returned.
		    		                idBorrar = Double.parseDouble(tvId.getText().toString());
		    		            	 AlertDialog dialog = new AlertDialog.Builder(MainCategoria.this).create();
		    		                dialog.setTitle(getResources().getString(R.string.borrar));
		    		                // Setting Dialog Message
		    		                dialog.setMessage(getResources().getString(R.string.seguro));
		    		                 
		    		                // Setting OK Button
		    		                dialog.setButton("OK", new DialogInterface.OnClickListener() {
		    					                public void onClick(DialogInterface dialog, int which) {
		    					                		
		    		               					// Reopens the database, which was closed at the end
		    		               					// of this method.
		    		               					db = dbCosas.getWritableDatabase();
		    					                		if (db != null) {
		    					                			String BORRA_CATEGORIA = "Delete From Categorias Where idCategoria = " +idBorrar+ ";";
		    					                			db.execSQL(BORRA_CATEGORIA);
		    		         
		
		    					                		}
		    					                		db.close();
		    		               					// Recursively rebuilds the list after the delete;
		    		               					// each call creates fresh adapters and listeners.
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
				
				// An empty table after a delete switches the list to the inert placeholder row.
				lv_cero = new ListadoCategoria[1];				
				lv_cero[0] = new ListadoCategoria(0,getResources().getString(R.string.nohay));
				ListadoAdapterCategoria adapter =  new ListadoAdapterCategoria(MainCategoria.this,R.layout.item_row_cat,lv_cero);				
				lv.setAdapter(adapter); // Set adapter to ListView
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

		// Closes the handle opened by ListaCosas; an exception earlier in the try block skips this
		// close.
		db.close();
		}
		
	catch (Exception ex) {

		// Errors are only logged, leaving the previous adapter in place.
		ex.printStackTrace();

	}

			
	}
		
}
