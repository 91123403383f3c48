package com.norleno.lisapp.model;

/**
 * One package of tests, with the same key and value as a test. The list of packages travels in
 * an Intent, which the Serializable parent allows.
 */
public class InvestigationPackageModel extends InvestigationTestsModel {
}
