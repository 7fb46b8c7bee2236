/*
 * Binds ListadoCompra items to list rows from the given layout, each showing a purchase id and
 * name. A new row stores a ViewHolder in its tag, and a recycled row reads the holder back from
 * the tag, so findViewById runs once per row view.
 */
package es.telvalix.shoppingcartii;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListadoAdapterCompra extends ArrayAdapter<ListadoCompra> {
	Context context; 
	int layoutResourceId;    
	ListadoCompra data[] = null;
	
	public ListadoAdapterCompra(Context context, int layoutResourceId, ListadoCompra[] data) {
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
            // Works only when the adapter was built with an Activity, because the context is cast
            // to one.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
                       
            holder = new ViewHolder();
            holder.txtCompra = row.findViewById(R.id.txtCompraItem);
            holder.txtId = row.findViewById(R.id.txtIdItem);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
       
        ListadoCompra item = data[position];
        // id is a double, so it shows with a decimal part, e.g. 3.0 for purchase 3.
        holder.txtId.setText(String.valueOf(item.id));
        holder.txtCompra.setText(item.compra);

        return row;
	}
	
	static class ViewHolder
    {
		TextView txtCompra;
        TextView txtId;
    }

}
