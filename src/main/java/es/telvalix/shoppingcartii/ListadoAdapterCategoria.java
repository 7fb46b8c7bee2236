/*
 * Binds ListadoCategoria items to list rows from the given layout, each showing a category id and
 * its name. It uses the same tag-stored ViewHolder reuse as the other list adapters, so each row
 * view's text views are looked up only once, and later calls just rewrite their text.
 */
package es.telvalix.shoppingcartii;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public class ListadoAdapterCategoria extends ArrayAdapter<ListadoCategoria> {
	Context context; 
	int layoutResourceId;    
	ListadoCategoria data[] = null;
	
	public ListadoAdapterCategoria(Context context, int layoutResourceId, ListadoCategoria[] data) {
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
            // Requires an Activity context, since the cast fails for any other kind of Context.
            LayoutInflater inflater = ((Activity)context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);
                       
            holder = new ViewHolder();
            holder.txtCategoria = row.findViewById(R.id.txtCategoriaItem);
            holder.txtId = row.findViewById(R.id.txtIdItem);

            row.setTag(holder);
        }
        else
        {
            holder = (ViewHolder)row.getTag();
        }
       
        // position indexes the array given to the constructor; both text views are rewritten on
        // every call, so recycled rows show only the current item.
        ListadoCategoria item = data[position];
        holder.txtId.setText(String.valueOf(item.id));
        holder.txtCategoria.setText(item.categoria);

        return row;
	}
	
	static class ViewHolder
    {
		TextView txtCategoria;
        TextView txtId;
    }

}
