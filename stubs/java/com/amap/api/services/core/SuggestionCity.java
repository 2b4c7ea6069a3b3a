// Stand-in for AMap search: a city suggested when a keyword finds nothing (the stand-in suggests none).
package com.amap.api.services.core;

public class SuggestionCity {
}
