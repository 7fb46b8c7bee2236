package es.telvalix.shoppingcartii;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens the database with the four tables of the app. The ids are INTEGER so that ids written as
 * doubles such as 3.0, or bound as strings, compare equal to the stored numbers.
 */
public class DB extends SQLiteOpenHelper {

    public DB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the DBCarrito file does not exist yet. No column is a key, so the new ids
        // come from MAX+1.
        db.execSQL("CREATE TABLE Categorias (idCategoria INTEGER, Categoria TEXT)");
        db.execSQL("CREATE TABLE Productos (idProducto INTEGER, Producto TEXT, idCategoria INTEGER)");
        db.execSQL("CREATE TABLE Compras (idCompra INTEGER, Compra TEXT)");
        db.execSQL("CREATE TABLE ComprasProductos (idCompra INTEGER, idProducto INTEGER)");
    }

    /**
     * Does nothing, so a higher version keeps the existing tables and rows as they are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
