/*
 * Declares CommunityImage as an empty class with no fields or methods.
 */
package com.telriria.gamingcommunity.core.data.bean.majia;

public class CommunityImage {
}
