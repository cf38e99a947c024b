/*
 * Binds VisitorRegistration records to rows from visitor_layout, showing each field only when it
 * has a value. Date strings arrive in the "yyyy-MM-dd'T'HH:mm:ss" form and are parsed and
 * reformatted for display on every bind. Some rows depend on other fields: the from/to dates
 * appear only for visit type id 2, and the police station only for department id 4. Photos load
 * through Glide, and a document row opens the uploaded file through an ACTION_VIEW chooser.
 */
package app.list;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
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

import app.model2.VisitorRegistration;
import patrolling.RajkotEcop.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitorAdapter extends RecyclerView.Adapter<VisitorAdapter.VisitorViewHolder> {

    public Context context;
    public List<VisitorRegistration> visitors = new ArrayList<>();
    /**
     * Text placed in fields that are hidden or whose date failed to parse. It is public, so a
     * caller can change it before rows are bound.
     */
    public String emptyText = "";
    public VisitorAdapter(Context context, List<VisitorRegistration> visitors) {
        this.context = context;
        this.visitors = visitors;
    }

    @NonNull
    @Override
    public VisitorViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.visitor_layout,parent,false);
        return new VisitorViewHolder(view);
    }

    /**
     * Several views come from layout ids that name something else: mobileNo is R.id.address,
     * visitType R.id.purpose, visitPurpose R.id.designation, aadharNo R.id.email, department
     * R.id.city, policeStation R.id.document_type and birthDate R.id.exit_date (each row likewise).
     */
    @Override
    public void onBindViewHolder(@NonNull VisitorViewHolder holder, int position) {
        if (TextUtils.isEmpty(visitors.get(position).getVisitorName())) {
            holder.name.setText(emptyText);
            holder.nameRow.setVisibility(View.GONE);
        } else {
            holder.nameRow.setVisibility(View.VISIBLE);
            holder.name.setText(visitors.get(position).getVisitorName());
        }
        if (TextUtils.isEmpty(visitors.get(position).getVisitorMobileNo())) {
            holder.mobileNo.setText(emptyText);
            holder.mobileNoRow.setVisibility(View.GONE);
        } else {
            holder.mobileNoRow.setVisibility(View.VISIBLE);
            holder.mobileNo.setText(visitors.get(position).getVisitorMobileNo());
        }
        if (TextUtils.isEmpty(visitors.get(position).getVisitType())) {
            holder.visitType.setText(emptyText);
            holder.visitTypeRow.setVisibility(View.GONE);
        } else {
            holder.visitTypeRow.setVisibility(View.VISIBLE);
            holder.visitType.setText(visitors.get(position).getVisitType());
        }

        // Start and end are parsed inside one try block. If the start string is non-empty but
        // lacks the literal 'T' and time part, parse throws and the end is never parsed, leaving
        // both dates null.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date fromDate = null, toDate = null;

        try {
            if (!TextUtils.isEmpty(visitors.get(position).getStartDate())) {
                fromDate = format.parse(visitors.get(position).getStartDate());
            }
            if (!TextUtils.isEmpty(visitors.get(position).getEndDate())) {
                toDate = format.parse(visitors.get(position).getEndDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Null dates become emptyText. The output pattern keeps only day, month and year and drops
        // the parsed time.
        String formattedDateFrom = fromDate == null ? emptyText : dateFormat.format(fromDate);
        String formattedDateTo = toDate == null ? emptyText : dateFormat.format(toDate);
        // Only visit type id 2 shows the date range; other types hide both rows whatever the data
        // holds. Visibility is decided on the raw string, so a non-empty but unparseable date
        // shows its row holding emptyText.
        if(visitors.get(position).getVisitTypeId() == 2){
            if (TextUtils.isEmpty(visitors.get(position).getStartDate())) {
                holder.fromDate.setText(emptyText);
                holder.fromDateRow.setVisibility(View.GONE);
            } else {
                holder.fromDateRow.setVisibility(View.VISIBLE);
                holder.fromDate.setText(formattedDateFrom);
            }
            if (TextUtils.isEmpty(visitors.get(position).getEndDate())) {
                holder.toDate.setText(emptyText);
                holder.toDateRow.setVisibility(View.GONE);
            } else {
                holder.toDateRow.setVisibility(View.VISIBLE);
                holder.toDate.setText(formattedDateTo);
            }
        }else {
            holder.fromDateRow.setVisibility(View.GONE);
            holder.toDateRow.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(visitors.get(position).getVisitPurpose())) {
            holder.visitPurpose.setText(emptyText);
            holder.visitPurposeRow.setVisibility(View.GONE);
        } else {
            holder.visitPurposeRow.setVisibility(View.VISIBLE);
            holder.visitPurpose.setText(visitors.get(position).getVisitPurpose());
        }
        if (TextUtils.isEmpty(visitors.get(position).getAadharCardNo())) {
            holder.aadharNo.setText(emptyText);
            holder.aadharNoRow.setVisibility(View.GONE);
        } else {
            holder.aadharNoRow.setVisibility(View.VISIBLE);
            holder.aadharNo.setText(visitors.get(position).getAadharCardNo());
        }
        if (TextUtils.isEmpty(visitors.get(position).getDepartment())) {
            holder.department.setText(emptyText);
            holder.departmentRow.setVisibility(View.GONE);
        } else {
            holder.departmentRow.setVisibility(View.VISIBLE);
            holder.department.setText(visitors.get(position).getDepartment());
        }

        // The police station is shown only for department id 4, and only when it has a name; every
        // other department hides the row.
        if(visitors.get(position).getDepartmentId() == 4){
            if (TextUtils.isEmpty(visitors.get(position).getPoliceStationName())) {
                holder.policeStation.setText(emptyText);
                holder.policeStationRow.setVisibility(View.GONE);
            } else {
                holder.policeStationRow.setVisibility(View.VISIBLE);
                holder.policeStation.setText(visitors.get(position).getPoliceStationName());
            }
        }else {
            holder.policeStationRow.setVisibility(View.GONE);
        }
        if (TextUtils.isEmpty(visitors.get(position).getBirthDate())) {
            holder.birthDate.setText(emptyText);
            holder.birthDateRow.setVisibility(View.GONE);
        } else {
            // The birth date is parsed separately, so a failure here does not affect the other
            // dates. An unparseable value still makes the row visible, with emptyText as its
            // content.
            SimpleDateFormat birthDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            Date birthDate = null;

            try {
                birthDate = birthDateParser.parse(visitors.get(position).getBirthDate());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            SimpleDateFormat birthDateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String formattedDate = birthDate == null ? emptyText : birthDateFormat.format(birthDate);
            holder.birthDateRow.setVisibility(View.VISIBLE);
            holder.birthDate.setText(formattedDate);
        }
        // With no photo name, the no_image drawable is loaded so a recycled row does not keep a
        // previous visitor's photo. Otherwise the file name is appended to the visitor-photo
        // folder path and passed through ServerSetting.url.
        if (TextUtils.isEmpty(visitors.get(position).getPhoto())) {
            Glide.with(context).load(R.drawable.no_image).into(holder.photo);
        } else {
            Glide.with(context).load(e.cop.master.ServerSetting.url("https://portal.example/Admin/UploadedFiles/VisitorPhotos/"+ visitors.get(position).getPhoto())).into(holder.photo);
        }
        SimpleDateFormat createdDateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        Date createdDate = null;

        try {
            if (!TextUtils.isEmpty(visitors.get(position).getCreatedDate())) {
                createdDate = createdDateParser.parse(visitors.get(position).getCreatedDate());
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The pattern uses a 12-hour clock with an AM/PM marker taken from the default locale, so
        // a parsed 14:30 displays as 02:30 followed by the PM marker.
        SimpleDateFormat createdDateFormat = new SimpleDateFormat("dd-MM-yyyy / hh:mm aaa");
        String formattedDate = createdDate == null ? emptyText : createdDateFormat.format(createdDate);
        if (TextUtils.isEmpty(visitors.get(position).getCreatedDate())) {
            holder.entryTime.setText(emptyText);
            holder.entryTimeRow.setVisibility(View.GONE);
        } else {
            holder.entryTimeRow.setVisibility(View.VISIBLE);
            holder.entryTime.setText(formattedDate);
        }
        // The document row is only toggled here; its icon gets a click listener only when a file
        // name is present.
        if (TextUtils.isEmpty(visitors.get(position).getUploadDocument())) {
            holder.documentRow.setVisibility(View.GONE);
        } else {
            holder.documentRow.setVisibility(View.VISIBLE);
            holder.documentIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The URL is built at click time by appending the stored document name to the
                    // visitor-documents folder path.
                    String docUrl = "https://portal.example/Admin/UploadedFiles/VisitorDocuments/"+ visitors.get(position).getUploadDocument();
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // Declaring the PDF MIME type limits the chooser to apps that handle PDFs.
                    // FLAG_ACTIVITY_NO_HISTORY keeps the viewer out of the back stack once the
                    // user leaves it.
                    intent.setDataAndType(Uri.parse(docUrl), "application/pdf");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

                    Intent chooserIntent = Intent.createChooser(intent, "Open File");
                    try {
                        // FLAG_ACTIVITY_NEW_TASK is required because context is typed as a plain
                        // Context, and starting an activity from a non-Activity context without
                        // this flag throws.
                        chooserIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(chooserIntent);
                    } catch (ActivityNotFoundException e) {
                        // If PDF viewer not present, open file in default file viewer
                        Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(docUrl));
                        // Without a MIME type, the system resolves a handler from the URL alone.
                        // The same new-task flag is needed here for the same reason.
                        viewIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(viewIntent);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return visitors.size();
    }

    /**
     * Holds every TextView alongside its row container, so binding can hide a whole labelled row
     * rather than only the value text.
     */
    public class VisitorViewHolder extends RecyclerView.ViewHolder {
        public TextView  name, birthDate, visitType, visitPurpose, mobileNo, aadharNo, department, fromDate, toDate, policeStation, entryTime;
        public ImageView photo, documentIcon;
        public LinearLayout fromDateRow, toDateRow, entryTimeRow, documentRow, nameRow, birthDateRow, visitTypeRow, mobileNoRow, visitPurposeRow, aadharNoRow, departmentRow, policeStationRow;
        public VisitorViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.name);
            mobileNo = itemView.findViewById(R.id.address);
            birthDate = itemView.findViewById(R.id.exit_date);
            visitType = itemView.findViewById(R.id.purpose);
            visitPurpose = itemView.findViewById(R.id.designation);
            aadharNo = itemView.findViewById(R.id.email);
            department = itemView.findViewById(R.id.city);
            fromDate = itemView.findViewById(R.id.from_date);
            toDate = itemView.findViewById(R.id.to_date);
            policeStation = itemView.findViewById(R.id.document_type);
            entryTime = itemView.findViewById(R.id.entry_time);
            photo = itemView.findViewById(R.id.photo);
            documentIcon = itemView.findViewById(R.id.document_icon);

            nameRow = itemView.findViewById(R.id.name_row);
            mobileNoRow = itemView.findViewById(R.id.address_row);
            birthDateRow = itemView.findViewById(R.id.exit_date_row);
            visitTypeRow = itemView.findViewById(R.id.purpose_row);
            visitPurposeRow = itemView.findViewById(R.id.designation_row);
            aadharNoRow = itemView.findViewById(R.id.email_row);
            departmentRow = itemView.findViewById(R.id.city_row);

            policeStationRow = itemView.findViewById(R.id.document_type_row);
            entryTimeRow = itemView.findViewById(R.id.entry_time_row);
            fromDateRow = itemView.findViewById(R.id.from_date_row);
            toDateRow = itemView.findViewById(R.id.to_date_row);
            documentRow = itemView.findViewById(R.id.document_row);

        }
    }
}
