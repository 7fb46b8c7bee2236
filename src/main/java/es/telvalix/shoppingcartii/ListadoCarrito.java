/*
 * Plain holder for one cart row: the purchase id as a double, the product id and the product name.
 */
package es.telvalix.shoppingcartii;

public class ListadoCarrito {
	public String producto;
	public double idCompra;
	public int idProducto;
	
	public ListadoCarrito()
	{
		
	}
	
	public ListadoCarrito(double idCompra,int idProducto, String producto)
	{
		this.producto=producto;
		this.idCompra=idCompra;
		this.idProducto=idProducto;
	}



}
