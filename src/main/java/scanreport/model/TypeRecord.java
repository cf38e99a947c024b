/*
 * Holds one entry of the "constant_type" array inside CrimeDetails: a type label, its numeric id
 * and two timestamp strings, decoded by Gson through their keys.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

public class TypeRecord {
    @SerializedName("created_at")
    public String createdAt;
    @SerializedName("modified_at")
    public String modifiedAt;
    @SerializedName("type")
    public String type;
    /**
     * A Long, matching CrimeDetails.typeId, which also decodes "type_id" as a Long.
     */
    @SerializedName("type_id")
    public Long typeId;

    public TypeRecord() {
    }

    public String getCreatedAt() {
        return this.createdAt;
    }

    public String getModifiedAt() {
        return this.modifiedAt;
    }

    public String getType() {
        return this.type;
    }

    public Long getTypeId() {
        return this.typeId;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public void setModifiedAt(String modifiedAt) {
        this.modifiedAt = modifiedAt;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeId(Long typeId) {
        this.typeId = typeId;
    }
}
