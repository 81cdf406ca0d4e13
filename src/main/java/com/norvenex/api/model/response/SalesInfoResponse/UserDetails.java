package com.norvenex.api.model.response.SalesInfoResponse;

public class UserDetails {
}
