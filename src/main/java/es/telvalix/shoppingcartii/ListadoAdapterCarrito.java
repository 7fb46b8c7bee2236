/*
 * Binds an array of ListadoCarrito items to list rows inflated from the given layout, showing each
 * item's purchase id, product id and product name. Rows are reused: a newly inflated row gets a
 * ViewHolder stored in its tag, and a recycled row gets the holder back from that tag, so the text
 * views are looked up only once per row view.
 */
package es.telvalix.shoppingcartii;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListadoAdapterCarrito extends ArrayAdapter<ListadoCarrito> {
	Context context; 
	int layoutResourceId;    
	ListadoCarrito data[] = null;
	
	public ListadoAdapterCarrito(Context context, int layoutResourceId, ListadoCarrito[] data) {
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
            // The context is cast to Activity to reach its inflater, so this adapter must be built
            // with an Activity rather than an application context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            // attachToRoot is false because the list attaches the returned row itself; parent is
            // still passed so the row's layout parameters are applied.
            row = inflater.inflate(layoutResourceId, parent, false);
                       
            holder = new ViewHolder();
            holder.txtProducto = row.findViewById(R.id.txtProductoItem);
            holder.txtIdCompra = row.findViewById(R.id.txtIdCompraItem);
            holder.txtIdProducto = row.findViewById(R.id.txtIdProductoItem);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
       
        ListadoCarrito item = data[position];
        // idCompra is a double, so an id of 5 shows as "5.0". Every field is set on each call, so
        // a recycled row never keeps an earlier item's text.
        holder.txtIdCompra.setText(String.valueOf(item.idCompra));
        holder.txtProducto.setText(item.producto);
        holder.txtIdProducto.setText(String.valueOf(item.idProducto));

        return row;
	}
	
	static class ViewHolder
    {
		TextView txtProducto;
        TextView txtIdCompra;
        TextView txtIdProducto;
    }

}
