/*
 * Holds the first and last content ids of one news response. A null value leaves NewsLoader's
 * cursor unchanged.
 */
package com.veldetro.service;

class NewsRange {
    public String firstId;
    public String lastId;
    final NewsLoader owner;

    NewsRange(NewsLoader owner) {
        this.owner = owner;
    }
}
