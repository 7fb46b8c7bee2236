package es.telvalix.shoppingcartii;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button for each part of the app.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MainCategoria and MainCompra are started with no extras.
        abrir(R.id.categorias, MainCategoria.class, null);
        abrir(R.id.compras, MainCompra.class, null);
        abrir(R.id.productos, EligeCategoria.class, "Productos");
        abrir(R.id.carrito, EligeCategoria.class, "Carrito");
    }

    /** The button starts the screen; with "vengo", EligeCategoria then forwards to that screen. */
    private void abrir(int boton, final Class<?> pantalla, final String vengo) {
        findViewById(boton).setOnClickListener(v -> {
            Intent i = new Intent(this, pantalla);
            if (vengo != null) {
                // Put as an int, so getDouble on it would give 0.0. EligeCategoria reads it with
                // getInt.
                i.putExtra("idP", -1);
                i.putExtra("Vengo", vengo);
            }
            startActivity(i);
        });
    }
}
