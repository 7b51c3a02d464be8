/*
 * Shows a modal dialog that lists texts in a vertical scrolling list under a title. The dialog can
 * be closed only by its OK button or its close view.
 */
package org.soldalio.dictionary.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.soldalio.dictionary.adapter.recycler.TextRecyclerViewAdapter;
import org.soldalio.dictionary.dao.model.Text;

import signification.prenom.francais.R;

public class DictionaryDialog {

    public static void show(Context context, String title, List<Text> textList){
        // An empty list returns before anything is inflated, so no dialog appears at all.
        if(textList.isEmpty()){
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so the builder's setView supplies the container the layout ends
        // up in.
        View layout = inflater.inflate(R.layout.dictionary_dialog, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(layout);
        // Back presses and taps outside do not dismiss it, which leaves the two click listeners
        // below as the only ways out.
        builder.setCancelable(false);

        // Created before the listeners are attached because both lambdas capture this dialog
        // instance.
        AlertDialog dialog = builder.create();
        TextRecyclerViewAdapter adapter = new TextRecyclerViewAdapter(textList);
        RecyclerView recyclerView = layout.findViewById(R.id.textRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        TextView titleTextView = layout.findViewById(R.id.titleTextView);
        titleTextView.setText(title);

        layout.findViewById(R.id.okButton).setOnClickListener(v -> dialog.dismiss());
        layout.findViewById(R.id.closeView).setOnClickListener(v -> dialog.dismiss());

        dialog.show();

    }

}
