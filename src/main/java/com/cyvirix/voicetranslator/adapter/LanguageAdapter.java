/*
 * Adapts a list of Language objects for a spinner, showing each name in the TextView with id
 * namelanguage. It uses two layouts, one for the selected item and one for drop-down rows, and
 * both layouts must contain that id.
 */
package com.cyvirix.voicetranslator.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.cyvirix.voicetranslator.R;
import com.cyvirix.voicetranslator.model.Language;

import java.util.ArrayList;

public class LanguageAdapter extends ArrayAdapter<Language> {

    Context context;
    LayoutInflater inflater;
    ArrayList<Language> languages;
    int itemResource, dropDownResource;

    public LanguageAdapter(Context context, int itemResource, int dropDownResource, int textViewResourceId, ArrayList<Language> objects) {
        // The superclass gets textViewResourceId for its own use; both overridden views inflate
        // itemResource or dropDownResource instead.
        super(context, textViewResourceId, objects);
        this.context = context;
        languages = objects;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.itemResource = itemResource;
        this.dropDownResource = dropDownResource;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused; false leaves
        // attaching to the parent.
        View row = inflater.inflate(dropDownResource, parent, false);
        TextView label = (TextView) row.findViewById(R.id.namelanguage);
        label.setText(languages.get(position).getName());
        return row;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = inflater.inflate(itemResource, parent, false);
        TextView label = (TextView) row.findViewById(R.id.namelanguage);
        label.setText(languages.get(position).getName());
        return row;
    }
}
