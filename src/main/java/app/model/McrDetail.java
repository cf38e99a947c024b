package app.model;

/** A person check row of getMCRDetail: the same Table columns as app.records.ReportRecord. */
public class McrDetail extends app.records.ReportRecord {
}
