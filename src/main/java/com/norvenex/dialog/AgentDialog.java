/*
 * Shows a dialog listing agents loaded from the local database in a RecyclerView, narrowed by a
 * SearchView through the adapter's Filter. The close button dismisses it.
 */
package com.norvenex.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SearchView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.AgentAdapter;
import com.norvenex.adapter.Agent;
import com.norvenex.util.DataBase;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class AgentDialog extends Dialog {
    private Context context;
    private SearchView searchView;
    private Button addNewButton, saveButton;
    private ImageButton closeImageButton;
    /**
     * Replaced in onCreate by the list read from the database, so the empty initial list is never
     * shown.
     */
    private List<Agent> agents = new ArrayList<>();

    public AgentDialog(@NonNull Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agent_dialog_layout);
        searchView = findViewById(R.id.searchView);
        addNewButton = findViewById(R.id.add_new);
        recyclerview = findViewById(R.id.recyclerview);
        closeImageButton = findViewById(R.id.close);
        saveButton = findViewById(R.id.save);

        // The adapter gets the loaded list at creation, so agents added later appear only when the
        // dialog is created again.
        agents = new DataBase(context).getAgentList();
        AgentAdapter adapter = new AgentAdapter(agents);
        recyclerview.setLayoutManager(new LinearLayoutManager(context));
        recyclerview.setAdapter(adapter);

        // Submitting and every text change run the same filter, so the list narrows as each
        // character is typed. Returning true tells the SearchView the query was handled.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adapter.getFilter().filter(newText);
                return true;
            }
        });

        closeImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Declared after the methods but assigned in onCreate, before setLayoutManager and setAdapter
     * use it.
     */
    private RecyclerView recyclerview;


}
