package com.valrevan.ebao.index.Bean;

/**
 * Type of the news list's unused infoListDTO field.
 */
public class InfoListBean
{
}
