/*
 * Binds a list of GetVisitorIdentity records to RecyclerView rows inflated from criminal_layout.
 * Each CriminalViewHolder looks up its views once when a row is inflated. onBindViewHolder then
 * fills them for a position and hides any row whose source field is empty. The adapter keeps the
 * caller's list reference rather than a copy, so changes to that list, followed by a notify call,
 * are what getItemCount and binding see.
 */
package app.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import patrolling.RajkotEcop.Model.GetVisitorIdentity;
import patrolling.RajkotEcop.R;

public class CriminalAdapter extends RecyclerView.Adapter<CriminalAdapter.CriminalViewHolder> {

    public Context context;
    /**
     * The empty list is replaced in the constructor by the caller's list, so a null argument makes
     * getItemCount throw a NullPointerException.
     */
    public List<GetVisitorIdentity> criminals = new ArrayList<>();
    public CriminalAdapter(Context context, List<GetVisitorIdentity> criminals) {
        this.context = context;
        this.criminals = criminals;
    }

    @NonNull
    @Override
    public CriminalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.criminal_layout,parent,false);
        return new CriminalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CriminalViewHolder holder, int position) {
        // Every field sets both text and visibility in each branch because holders are recycled. A
        // row first bound to a record with a name and later to one without would otherwise keep
        // showing the old name. TextUtils.isEmpty treats null and "" alike.
        if (TextUtils.isEmpty(criminals.get(position).getCriminalName())) {
            holder.criminalName.setText("");
            // A missing name hides the divider as well as the name row, so no separator is drawn
            // above an absent name.
            holder.nameRow.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.criminalName.setText(criminals.get(position).getCriminalName());
            holder.nameRow.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(criminals.get(position).getCrimeDetail())) {
            holder.crimeDetail.setText("");
            holder.detailRow.setVisibility(View.GONE);
        } else {
            holder.crimeDetail.setText(criminals.get(position).getCrimeDetail());
            holder.detailRow.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(criminals.get(position).getCrimeCity())) {
            holder.crimeCity.setText("");
            holder.cityRow.setVisibility(View.GONE);
        } else {
            holder.crimeCity.setText(criminals.get(position).getCrimeCity());
            holder.cityRow.setVisibility(View.VISIBLE);
        }
        // Date and time hide the TextView itself, since unlike name, detail and city they have no
        // row container in the holder.
        if (TextUtils.isEmpty(criminals.get(position).getCrimeDate())) {
            holder.crimeDate.setText("");
            holder.crimeDate.setVisibility(View.GONE);
        } else {
            holder.crimeDate.setText(criminals.get(position).getCrimeDate());
            holder.crimeDate.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(criminals.get(position).getCrimeTime())) {
            holder.crimeTime.setText("");
            holder.crimeTime.setVisibility(View.GONE);
        } else {
            holder.crimeTime.setText(criminals.get(position).getCrimeTime());
            holder.crimeTime.setVisibility(View.VISIBLE);
        }
        // With no photo name, the no_pic drawable is loaded, which also replaces any image left
        // from a recycled row. Otherwise the stored file name is appended to the crime-photo
        // folder path and passed through ServerSetting.url before Glide loads it.
        if(TextUtils.isEmpty(criminals.get(position).getCrimePhoto())){
            Glide.with(context).load(R.drawable.no_pic).into(holder.crimePhoto);
        }else {
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/Admin/UploadedFiles/CriminalCrimePhoto/"+criminals.get(position).getCrimePhoto())).into(holder.crimePhoto);
        }
    }

    @Override
    public int getItemCount() {
        return criminals.size();
    }

    /**
     * Caches the view lookups for one inflated row so that binding does no findViewById calls.
     */
    public class CriminalViewHolder extends RecyclerView.ViewHolder {
        public TextView criminalName, crimeDetail, crimeCity, crimeDate, crimeTime;
        public LinearLayout nameRow, detailRow, cityRow;
        public ImageView crimePhoto;
        public View divider;
        public CriminalViewHolder(@NonNull View itemView) {
            super(itemView);
            criminalName = itemView.findViewById(R.id.name);
            crimeDetail = itemView.findViewById(R.id.detail);
            crimeCity = itemView.findViewById(R.id.crime_city);
            crimeDate = itemView.findViewById(R.id.crime_date);
            crimeTime = itemView.findViewById(R.id.crime_time);

            crimePhoto = itemView.findViewById(R.id.crime_photo);

            nameRow = itemView.findViewById(R.id.name_row);
            detailRow = itemView.findViewById(R.id.detail_row);
            cityRow = itemView.findViewById(R.id.crime_city_row);
            divider = itemView.findViewById(R.id.divider);
        }
    }
}
