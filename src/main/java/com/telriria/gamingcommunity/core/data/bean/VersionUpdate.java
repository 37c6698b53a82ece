package com.telriria.gamingcommunity.core.data.bean;

/**
 * Response type of checkVersionUpdate, which nothing calls; no member is read.
 */
public class VersionUpdate {
}
