/*
 * Plain holder pairing a category id with its name for list display.
 */
package es.telvalix.shoppingcartii;

public class ListadoCategoria {
	public String categoria;
	public int id;
	
	public ListadoCategoria()
	{
		
	}
	
	public ListadoCategoria(int id,String categoria)
	{
		this.categoria=categoria;
		this.id=id;
	}
}
