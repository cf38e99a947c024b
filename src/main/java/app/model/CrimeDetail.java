package app.model;

/** A complaint row of getCrimeDetail: the same Table columns as the Surat app.records.ComplaintRecord. */
public class CrimeDetail extends app.records.ComplaintRecord {
}
