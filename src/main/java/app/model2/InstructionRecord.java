/*
 * Gson record for one instruction entry: JSON keys are fixed by @SerializedName, the instruction
 * text and its dates stay as raw strings, and the three identifiers are boxed Longs that read as
 * null when their keys are absent.
 */
package app.model2;

import com.google.gson.annotations.SerializedName;

public class InstructionRecord {
    /**
     * CreatedDate and Date are separate keys and both are kept; nothing here relates or parses
     * them.
     */
    @SerializedName("CreatedDate")
        public String createdDate;
        @SerializedName("Date")
        public String date;
        @SerializedName("Instruction")
        public String instruction;
        /**
         * InstructionDetailID and InstructionID are distinct keys, so swapping these two
         * annotations would silently exchange the values on read.
         */
        @SerializedName("InstructionDetailID")
        public Long instructionDetailId;
        @SerializedName("InstructionID")
        public Long instructionId;
        @SerializedName("UserID")
        public Long userId;

        public String getCreatedDate() {
            return createdDate;
        }

        public String getDate() {
            return date;
        }

        public String getInstruction() {
            return instruction;
        }

        public Long getInstructionDetailId() {
            return instructionDetailId;
        }

        public Long getInstructionId() {
            return instructionId;
        }

        public Long getUserId() {
            return userId;
        }

        public void setCreatedDate(String createdDate) {
            this.createdDate = createdDate;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setInstruction(String instruction) {
            this.instruction = instruction;
        }

        public void setInstructionDetailId(Long instructionDetailId) {
            this.instructionDetailId = instructionDetailId;
        }

        public void setInstructionId(Long instructionId) {
            this.instructionId = instructionId;
        }

        public void setUserId(Long userId) {
            this.userId = userId;
        }

}
