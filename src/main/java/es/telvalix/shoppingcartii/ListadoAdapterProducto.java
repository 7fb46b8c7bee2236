/*
 * Binds ListadoProducto items to list rows from the given layout, showing each product's id, name
 * and category id. New rows keep their three text views in a ViewHolder stored in the row's tag,
 * and recycled rows reuse that holder, so lookups happen once per row view.
 */
package es.telvalix.shoppingcartii;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListadoAdapterProducto extends ArrayAdapter<ListadoProducto> {
	Context context; 
	int layoutResourceId;    
	ListadoProducto data[] = null;
	
	public ListadoAdapterProducto(Context context, int layoutResourceId, ListadoProducto[] data) {
		super(context, layoutResourceId, data);
		this.layoutResourceId = layoutResourceId;
		this.context = context;
		this.data = data;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View row = convertView;
        ViewHolder holder = null;
       
        if(row == null)
        {
            // The Activity cast means this adapter must be built with an Activity context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
                       
            holder = new ViewHolder();
            holder.txtProducto = row.findViewById(R.id.txtProductoItem);
            holder.txtId = row.findViewById(R.id.txtIdItem);
            holder.txtIdCat = row.findViewById(R.id.txtIdCatItem);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
       
        // Every text view is rewritten for each position, so a recycled row never carries over the
        // previous product's values; both ids are int and show without a decimal part.
        ListadoProducto item = data[position];
        holder.txtId.setText(String.valueOf(item.id));
        holder.txtProducto.setText(item.producto);
        holder.txtIdCat.setText(String.valueOf(item.idCategoria));

        return row;
	}
	
	static class ViewHolder
    {
		TextView txtProducto;
        TextView txtId;
        TextView txtIdCat;
    }

}
