/*
 * Supplies rows for a list of tables, each showing the table id followed by a table suffix, and
 * colours the one row whose position matches the stored selection differently from the rest. Rows
 * are inflated once and then recycled through a ViewHolder kept in the view's tag. The selection
 * is set from outside with setSelectedPosition. The adapter never calls notifyDataSetChanged
 * itself, so the caller must trigger a redraw for the highlight to move.
 */
package com.example.admin.orderdishes.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.admin.orderdishes.R;
import com.example.admin.orderdishes.beans.Table;

import java.util.ArrayList;

public class SingleChoiceAdapter extends BaseAdapter {
    ArrayList<Table> tables = null;
    LayoutInflater inflater = null;

    /**
     * -1 matches no row, since list positions start at 0, so nothing is highlighted until a
     * position is set.
     */
    private int selectPositon = -1;
    private Context mContext;

    public SingleChoiceAdapter(Context context, ArrayList<Table> tables) {
        mContext = context;
        this.tables = tables;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return tables.size();
    }

    @Override
    public Object getItem(int position) {
        return tables.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.single_choice, parent,
                    false);
            holder = new ViewHolder();

            holder.tableText = (TextView) convertView
                    .findViewById(R.id.left_sort_content);
            holder.image = (ImageView) convertView.findViewById(R.id.list_child_im2);
            convertView.setTag(holder);
        } else
            holder = (ViewHolder) convertView.getTag();

        holder.tableText.setText(tables.get(position).id+"号桌");
        // Both branches set the colour because a recycled row may still carry the highlight from
        // the position it showed before.
        if (selectPositon==position)
            holder.tableText.setTextColor(mContext.getResources().getColor(R.color.text));
        else
            holder.tableText.setTextColor(mContext.getResources().getColor(R.color.black));
        return convertView;
    }

    static class ViewHolder {
        TextView tableText;
        ImageView image;
    }

    public void setSelectedPosition(int positon){
        selectPositon = positon;
    }
}
