/*
 * Lists agents in a RecyclerView and narrows them by name through Android's Filter mechanism. The
 * full list stays in agents, while agentsFilterable is the list that rows are bound from and
 * counted from. Filtering always searches the full list and only swaps the displayed one, then
 * refreshes every row.
 */
package com.norvenex;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.norvenex.adapter.Agent;

import java.util.ArrayList;
import java.util.List;

import dranetia.shreyans.R;

public class AgentAdapter extends RecyclerView.Adapter<AgentAdapter.AgentViewHolder> implements Filterable {
    private List<Agent> agents = new ArrayList<>();
    private List<Agent> agentsFilterable = new ArrayList<>();

    private LayoutInflater layoutInflater;

    /**
     * Both fields refer to the same list object until the first filter result replaces the
     * displayed one.
     */
    public AgentAdapter(List<Agent> agents) {
        this.agents = agents;
        agentsFilterable= agents;
    }

    @NonNull
    @Override
    public AgentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.agent_adapter_item_layout, null);
        return new AgentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AgentViewHolder holder, int position) {
        Agent agent = agentsFilterable.get(position);
        // An agent whose nic is exactly "N/A" shows only that text; otherwise nic "A12" with name
        // "Ray" displays as "A12 (Ray) ".
        if(agent.getNic().equals("N/A")){
            holder.name.setText(agent.getNic());
        }else{
            holder.name.setText(agent.getNic() + " (" + agent.getName() +") ");
        }

    }

    @Override
    public int getItemCount() {
        return agentsFilterable.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Matching is a case-insensitive substring test on the name, so "ra" matches
                // "Ray"; an empty query matches every agent.
                String charString = charSequence.toString();
                List<Agent> filtered = new ArrayList<>();
                FilterResults filterResults = new FilterResults();
                for (Agent agent : agents){
                    if (agent.getName().toLowerCase().contains(charString.toLowerCase())){
                        filtered.add(agent);
                    }
                }
                filterResults.values = filtered;
                filterResults.count = filtered.size();
                return filterResults;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (results != null && results.values != null) {
                    // The new list replaces only the displayed rows, so the next query still
                    // searches every agent.
                    agentsFilterable = (ArrayList<Agent>) results.values;
                    notifyDataSetChanged();
                }
            }
        };
    }

    /**
     * Caches the name TextView so binding avoids repeated lookups.
     */
    class AgentViewHolder extends RecyclerView.ViewHolder {
        TextView name;

       public AgentViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
        }
    }
}
