package es.telvalix.shoppingcartii;

/**
 * Adds a new purchase: the EditCategoria screen on the Compras table.
 */
public class EditCompra extends EditCategoria {

    public EditCompra() {
        // "idP" -1 adds a purchase; any other id renames that purchase.
        super("Compras", "idCompra", "Compra");
    }
}
