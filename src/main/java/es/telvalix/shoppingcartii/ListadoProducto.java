/*
 * Plain holder for a product's id, its name and the id of its category.
 */
package es.telvalix.shoppingcartii;

public class ListadoProducto {
	public String producto;
	public int id;
	public int idCategoria;

	public ListadoProducto()
	{
		
	}
	
	public ListadoProducto(int id,String producto,int idCategoria)
	{
		this.producto=producto;
		this.id=id;
		this.idCategoria=idCategoria;
	}


}
