/*
 * Gson record pairing a visit type name with its boxed Long identifier and a separate Type string;
 * @SerializedName fixes each JSON key.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class VisitTypeInfo {
    @SerializedName("Type")
        public String type;
        @SerializedName("VisitType")
        public String visitType;
        /**
         * Null when VisitTypeID is absent, so unbox it only after a null check.
         */
        @SerializedName("VisitTypeID")
        public Long visitTypeId;

        public String getType() {
            return type;
        }

        public String getVisitType() {
            return visitType;
        }

        public Long getVisitTypeId() {
            return visitTypeId;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setVisitType(String visitType) {
            this.visitType = visitType;
        }

        public void setVisitTypeId(Long visitTypeId) {
            this.visitTypeId = visitTypeId;
        }

}
