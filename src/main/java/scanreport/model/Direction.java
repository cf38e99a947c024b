/*
 * Pairs a direction label with its numeric id, as Gson decodes them from "direction" and
 * "direction_id", with plain getters and setters over both fields.
 */
package scanreport.model;

import com.google.gson.annotations.SerializedName;

public class Direction {
    @SerializedName("direction")
    public String direction;
    @SerializedName("direction_id")
    public Long directionId;

    public Direction() {
    }

    public String getDirection() {
        return this.direction;
    }

    public Long getDirectionId() {
        return this.directionId;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public void setDirectionId(Long directionId) {
        this.directionId = directionId;
    }
}
