/*
 * Replacement of the missing com.renvazo.core library (the maker's shared code, which cannot be
 * had): only the members that com.renvazo.auth calls, written from its callers.
 */
package com.renvazo.core.configuration;

import org.springframework.amqp.core.TopicExchange;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * Declares the topic exchange "ecomm" that the services publish their events to (durable), so that
 * the queues bound to it receive them.
 */
@Configuration
public class MessagingConfiguration {

	@Bean
	public TopicExchange ecommExchange() {
		return new TopicExchange("ecomm");
	}
}
