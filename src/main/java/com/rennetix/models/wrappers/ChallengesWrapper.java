package com.rennetix.models.wrappers;

import com.rennetix.models.Challenge;

import java.util.List;

/**
 * Returned by getChallenges; data holds the challenges of the requested page.
 */
public class ChallengesWrapper {
    private List<Challenge> data;

    public List<Challenge> getData() {
        return data;
    }
}
