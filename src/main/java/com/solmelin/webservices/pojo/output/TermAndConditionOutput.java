/*
 * Holds the title and description of a terms or policy page as Gson reads them from a reply.
 */
package com.solmelin.webservices.pojo.output;

/**
 * Reply of showTermsCondition and showPrivacyPolicy.
 */
public class TermAndConditionOutput {

    private String title;
    private String description;

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
