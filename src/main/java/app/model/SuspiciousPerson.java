package app.model;

/** A row of Get_Suspicious: the same Table columns as app.records.SuspiciousPersonRecord. */
public class SuspiciousPerson extends app.records.SuspiciousPersonRecord {
}
