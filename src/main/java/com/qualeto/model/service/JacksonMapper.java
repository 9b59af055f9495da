package com.qualeto.model.service;

import java.io.IOException;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;

public class JacksonMapper {
    private final ObjectMapper mapper = new ObjectMapper();

    /**
     * Reads one field of a JSON object as the given type; null when the field is absent.
     */
    public <T> T fromJson(JsonNode node, Class<T> type, String field) throws IOException {
        JsonNode value = node.get(field);
        return value == null ? null : mapper.readValue(value, type);
    }
}
