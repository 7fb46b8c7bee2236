package es.telvalix.shoppingcartii;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Adapter for product rows, showing the id, the name and the category id.
 */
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
		
		// Reused rows keep their holder in the tag, so views are looked up only once per row.
		View row = convertView;
        WeatherHolder holder = null;
       
        if(row == null)
        {
            // The context must be an Activity for this cast.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
                       
            holder = new WeatherHolder();
            holder.txtProducto = (TextView)row.findViewById(R.id.txtProductoItem);
            holder.txtId = (TextView)row.findViewById(R.id.txtIdItem);
            holder.txtIdCat = (TextView)row.findViewById(R.id.txtIdCatItem);

            row.setTag(holder);
        }
        else
        {
            holder = (WeatherHolder)row.getTag();
        }
       
        // Reads from the constructor's array, which must cover the position.
        ListadoProducto weather = data[position];
        holder.txtId.setText(String.valueOf(weather.id));
        holder.txtProducto.setText(weather.producto);
        holder.txtIdCat.setText(String.valueOf(weather.idCategoria));

        return row;
	}
	
	static class WeatherHolder
    {
		TextView txtProducto;
        TextView txtId;
        TextView txtIdCat;
    }

}
