/*
 * Plain holder pairing a purchase id, kept as a double, with its name.
 */
package es.telvalix.shoppingcartii;

public class ListadoCompra {
	public String compra;
	public double id;
	
	public ListadoCompra()
	{
		
	}
	
	public ListadoCompra(double id,String compra)
	{
		this.compra=compra;
		this.id=id;
	}



}
