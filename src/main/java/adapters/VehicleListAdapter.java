/*
 * Lists vehicle scan reports in a RecyclerView, one row per Report, with no paging and no extra
 * row types. onBindViewHolder fills each row from the first entry of the report's nested lists and
 * loads two camera images with Glide. It also sets two click handlers: one opens the details
 * screen with the whole report serialized by Gson, the other opens the image viewer with both
 * image URLs. Each report needs at least one VRN info, check post, crime detail with at least one
 * type, and camera scan, plus a direction whenever the check post name is set.
 */
package adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import patrolling.SuratEcop.R;
import patrolling.SuratEcop.SE_Copeye_VehicleDetailsActivity;
import patrolling.SuratEcop.SE_Copeye_View_Big_Image;

import scanreport.model.Report;

public class VehicleListAdapter extends RecyclerView.Adapter<VehicleListAdapter.VehicleHolder> {
    public Context context;
    public List<Report> items;

    public VehicleListAdapter(Context context, List<Report> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(@NonNull VehicleHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Rows are numbered from one, so position 0 shows the index string followed by 1.
        holder.indexText.setText( context.getString(R.string.index) + String.valueOf(position + 1));

        if (TextUtils.isEmpty(items.get(position).getVrnInfos().get(0).getVrn())) {
            holder.vrnText.setText("");
        } else {
            holder.vrnText.setText(items.get(position).getVrnInfos().get(0).getVrn());
        }

        // The check post text is the name alone, or "name (direction)" when the first direction is
        // also set; with no name, the direction is not shown either.
        if (TextUtils.isEmpty(items.get(position).getCheckPosts().get(0).getCheckPostName())) {
            holder.checkPostText.setText("");
        } else {
            holder.checkPostText.setText(items.get(position).getCheckPosts().get(0).getCheckPostName());
            if (!TextUtils.isEmpty(items.get(position).getDirections().get(0).getDirection())) {
                holder.checkPostText.setText(items.get(position).getCheckPosts().get(0).getCheckPostName()
                        + " (" + items.get(position).getDirections().get(0).getDirection() + ")");
            }
        }

        if (TextUtils.isEmpty(items.get(position).getScanTime())) {
            holder.scanTimeText.setText("");
        } else {
            holder.scanTimeText.setText(items.get(position).getScanTime());
        }

        if (TextUtils.isEmpty(items.get(position).getCrimeDetails().get(0).getTypes().get(0).getType())) {
            holder.typeText.setText("");
        } else {
            holder.typeText.setText(items.get(position).getCrimeDetails().get(0).getTypes().get(0).getType());
        }

        // The listener keeps the position from bind time and reads items only when tapped, so the
        // report it sends is whatever sits at that index at that moment.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full report, nested lists included, travels as a JSON string under
                // ReportData for the details screen to rebuild.
                String vehicleData = new Gson().toJson(items.get(position));
                Intent intent = new Intent(context, SE_Copeye_VehicleDetailsActivity.class);
                intent.putExtra("ReportData", vehicleData);
                context.startActivity(intent);
            }
        });

        // The full image goes to thumbnailImage and the path image to secondaryImage. An empty
        // name shows the placeholder; otherwise the base URL plus the name passes through
        // ServerSetting.url before Glide loads it.
        if (TextUtils.isEmpty(items.get(position).getCameraScans().get(0).getFullImage())) {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(R.drawable.ic_placeholder_vector)
                    .into(holder.thumbnailImage);
        } else {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(e.cop.master.ServerSetting.url("http://203.0.113.10:9925/Images/" + items.get(position).getCameraScans().get(0).getFullImage()))
                    .into(holder.thumbnailImage);
        }
        if (TextUtils.isEmpty(items.get(position).getCameraScans().get(0).getPath())) {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(R.drawable.ic_placeholder_vector)
                    .into(holder.secondaryImage);
        } else {
            com.bumptech.glide.Glide
                    .with(context)
                    .load(e.cop.master.ServerSetting.url("http://203.0.113.10:9925/Images/" + items.get(position).getCameraScans().get(0).getPath()))
                    .into(holder.secondaryImage);
        }
        holder.imageContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    ArrayList<String> ALImageList = new ArrayList<String>();
                    // Uses the same order as the thumbnails, full image first and path image
                    // second, joined to the base URL without ServerSetting.url.
                    ALImageList.add("http://203.0.113.10:9925/Images/" + items.get(position).getCameraScans().get(0).getFullImage());
                    ALImageList.add("http://203.0.113.10:9925/Images/" + items.get(position).getCameraScans().get(0).getPath());
                    Intent intent = new Intent(context, SE_Copeye_View_Big_Image.class);
                    intent.putExtra("ALImageList", ALImageList);
                    context.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @NonNull
    @Override
    public VehicleHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vehicles, null, false);
        return new VehicleHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflation so that each bind avoids repeated
     * findViewById calls.
     */
    public class VehicleHolder extends RecyclerView.ViewHolder {
        public TextView indexText;
        public TextView vrnText;
        public TextView checkPostText;
        public TextView scanTimeText;
        public TextView typeText;
        public RelativeLayout detailsLayout;
        public ImageView thumbnailImage;
        public ImageView secondaryImage;
        public RelativeLayout imageContainer;

        public VehicleHolder(@NonNull View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.indexText);
            vrnText = itemView.findViewById(R.id.vrnText);
            checkPostText = itemView.findViewById(R.id.checkPostText);
            scanTimeText = itemView.findViewById(R.id.titleText);
            typeText = itemView.findViewById(R.id.typeText);
            detailsLayout = itemView.findViewById(R.id.detailsLayout);
            secondaryImage = itemView.findViewById(R.id.secondaryImage);
            thumbnailImage = itemView.findViewById(R.id.thumbnailImage);
            imageContainer = itemView.findViewById(R.id.container);
        }
    }
}
