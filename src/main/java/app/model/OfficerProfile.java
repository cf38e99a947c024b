package app.model;

/** An officer row of getTaskOfficers: the same Table columns as app.records.OfficerRecord. */
public class OfficerProfile extends app.records.OfficerRecord {
}
