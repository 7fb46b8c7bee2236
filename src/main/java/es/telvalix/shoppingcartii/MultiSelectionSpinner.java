/*
 * Replaces the spinner's dropdown with a multiple-choice dialog over a string array and a parallel
 * array of ticks. The dialog writes each tick back through onClick. After every change, the
 * adapter's single entry is rebuilt as the ticked items joined by ", ", and that entry is what the
 * spinner shows and getSelectedItem returns.
 */
package es.telvalix.shoppingcartii;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/**
 * A spinner that, when pressed, lets the user tick several of its items, and shows the ticked ones.
 */
public class MultiSelectionSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {
    private String[] items = {};
    private boolean[] seleccion = {};
    private final ArrayAdapter<String> adapter;

    public MultiSelectionSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item);
        super.setAdapter(adapter);
    }

    public void setItems(String[] items) {
        this.items = items;
        // Clears all ticks; both arrays must keep the same length because unir indexes them with
        // the same i.
        seleccion = new boolean[items.length];
        mostrar();
    }

    @Override
    public boolean performClick() {
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items, seleccion, this)
                .setPositiveButton("OK", null)
                .show();
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        seleccion[which] = isChecked;
        mostrar();
    }

    /** The ticked items, separated by character 13. */
    public String getSelectedItemsAsString() {
        return unir(String.valueOf((char) 13));
    }

    private String unir(String separador) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < items.length; i++) {
            if (seleccion[i]) {
                // The separator goes only between items: ticks at 0 and 2 of [Peras, Uvas, Kiwis]
                // give "Peras, Kiwis".
                if (sb.length() > 0) {
                    sb.append(separador);
                }
                sb.append(items[i]);
            }
        }
        return sb.toString();
    }

    private void mostrar() {
        adapter.clear();
        // With nothing ticked the single entry is an empty string, so the spinner shows a blank.
        adapter.add(unir(", "));
    }
}
